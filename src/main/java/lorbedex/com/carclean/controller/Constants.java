/*
 * Holds the image cache directory path under external storage.
 */
package lorbedex.com.carclean.controller;

import android.os.Environment;

public class Constants {
	public static String IMG_CACHE_DIR_PATH = Environment.getExternalStorageDirectory()
			.getPath() + "/carcleancache";
}
