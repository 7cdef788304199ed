/*
 * Writes debug, info and error messages to the Android log under the one fixed tag "hbGame", so a
 * single logcat filter shows them all.
 */
package com.rentebex.zykj.tgxs.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "hbGame";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
