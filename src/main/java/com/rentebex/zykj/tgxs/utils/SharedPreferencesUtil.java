/*
 * Static getters and setters over one SharedPreferences file held in a static field. Any get or
 * put before init finds sp null and throws. Writes use apply(), so a later read sees the value at
 * once while the disk write runs in the background.
 */
package com.rentebex.zykj.tgxs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one preferences file; init must run first (MyApplication.onCreate).
 */
public class SharedPreferencesUtil {
    private static SharedPreferences sp;

    public static void init(Context context, String name, int mode) {
        // A second call replaces the file that every later read and write uses.
        sp = context.getSharedPreferences(name, mode);
    }

    public static int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
