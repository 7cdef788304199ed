/*
 * Both public methods share one helper that builds the toast from the application context, so no
 * activity is needed.
 */
package com.rentebex.zykj.tgxs.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rentebex.zykj.MyApplication;

/**
 * Toasts with the application context; callable from any thread (shown on the main thread).
 */
public class ToastUtils {

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Runnable r = () -> Toast.makeText(MyApplication.getContext(), msg, duration).show();
        // On the main thread the toast shows at once. From any other thread it is posted to the
        // main looper, because a toast needs a looper thread to show.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
