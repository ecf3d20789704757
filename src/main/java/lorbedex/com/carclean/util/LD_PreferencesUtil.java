/*
 * Provides static typed wrappers over the app-wide default SharedPreferences, looked up on each
 * call through MyApplication.getInstance(). Every save and remove opens an editor, changes one key
 * and commits synchronously on the calling thread. Every getter returns defValue when the key is
 * absent. Keys seen elsewhere include "clientId", "APP_TOKEN", "userName", "userPass" and
 * "isLogin".
 */
package lorbedex.com.carclean.util;

import android.preference.PreferenceManager;

import lorbedex.com.carclean.netrequest.MyApplication;

/**
 * @类说明: preference 存储类
 */
public class LD_PreferencesUtil {

    public static void saveIntData(String key, int value) {
        // commit() blocks until the write reaches disk, and its boolean result is discarded.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putInt(key, value).commit();
    }

    public static void saveBooleanData(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putBoolean(key, value).commit();
    }

    public static void saveFloatData(String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putFloat(key, value).commit();
    }

    /**
     * Removing a missing key is harmless, and a later getter for that key returns its defValue.
     */
    public static void removeData(String key) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().remove(key).commit();
    }


    public static void saveLongData(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putLong(key, value).commit();

    }

    public static void saveStringData(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putString(key, value).commit();
    }


    /**
     * A getter throws ClassCastException if the key was stored with a different type, for example
     * getIntData on a key saved by saveStringData.
     */
    public static int getIntData(String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getInt(key, defValue);
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getBoolean(key, defValue);
    }

    public static float getFloatData(String key, float defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getFloat(key, defValue);
    }

    public static long getLongData(String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getLong(key, defValue);

    }

    public static String getStringData(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getString(key, defValue);
    }
}
