package com.rentebex.zykj.tgxs.utils;

import android.util.DisplayMetrics;

import com.rentebex.zykj.MyApplication;

/**
 * Screen sizes from the application's display metrics; widths/heights in px unless named DP.
 */
public class DpiUtils {

    private static DisplayMetrics metrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int dipTopx(float dp) {
        // Rounds to the nearest px, e.g. 10 dp at density 2.75 → 27.5 + 0.5 → 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenDPWidth() {
        // Truncates, e.g. 1080 px at density 2.75 → 392.7 → 392 dp.
        return (int) (getWidth() / metrics().density);
    }

    public static int getScreenDPHeight() {
        return (int) (getHeight() / metrics().density);
    }

    public static int getDPHeight() {
        return getScreenDPHeight();
    }

    /**
     * True for a tall "full screen" display (height:width above 1.9, e.g. 18:9 and taller).
     */
    public static boolean isFull() {
        // e.g. 2340x1080 → 2.17, true; 1920x1080 → 1.78, false.
        return (float) getHeight() / getWidth() > 1.9f;
    }
}
