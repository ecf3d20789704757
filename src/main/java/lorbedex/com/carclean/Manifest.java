/*
 * Defines the app's single custom permission name as a constant.
 */
package lorbedex.com.carclean;

public final class Manifest {
    public static final class permission {
        public static final String carclean = "getui.permission.GetuiService.lorbedex.com.carclean";
    }
}
