#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks the AARs that Maven copied there, puts their
# classes on the class paths, makes R with aapt and tells Robolectric where the resources are.
set -e
base=$1 framework=$2
unpack() {
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        d=${a%.aar}
        rm -rf "$d"; mkdir -p "$d" "$2"
        unzip -qo "$a" -d "$d"
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'; fi
    done
}
unpack aars classes
unpack test-aars test-classes
res='' pkgs=''
for d in aars/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -I "$framework" -J generated-sources/r -F carclean.ap_ --extra-packages "${pkgs#:}"
# The first commit's lorbedex/com/carclean/Manifest.java is the one that is compiled.
rm -f generated-sources/r/lorbedex/com/carclean/Manifest.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=lorbedex.com.carclean\n' \
    "$PWD/carclean.ap_" "$base/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
