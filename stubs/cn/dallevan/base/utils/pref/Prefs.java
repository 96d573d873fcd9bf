// Stand-in for the host game SDK's Prefs (cn.dallevan.base): values kept in the app's SharedPreferences.
package cn.dallevan.base.utils.pref;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dallevan.base.utils.AppContextHelper;

public class Prefs {
    private static final String NAME = "cn_dallevan_prefs";

    private static SharedPreferences prefs() {
        return AppContextHelper.appContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long get(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
