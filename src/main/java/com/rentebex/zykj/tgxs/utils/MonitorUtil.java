package com.rentebex.zykj.tgxs.utils;

import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.rentebex.zykj.tgxs.interfaces.MonitorListener;

/**
 * Opens another app and measures how long the user stays there: from the launch until the given
 * activity is resumed again.
 */
public class MonitorUtil {
    private static MonitorUtil sInstance;

    public static MonitorUtil getInstance() {
        if (sInstance == null) {
            sInstance = new MonitorUtil();
        }
        return sInstance;
    }

    /**
     * Reports opened() after the launch, then finish(seconds spent in the app) when the user
     * comes back; error(message) when the app has no launch intent.
     */
    public void openApp(FragmentActivity activity, String packageName, MonitorListener listener) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            listener.error("无法打开应用，请确认已安装");
            return;
        }
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
        long start = SystemClock.elapsedRealtime();
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            // Only a resume that follows a pause counts as the return; a resume before the first
            // pause is ignored.
            private boolean left;

            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    left = true;
                } else if (event == Lifecycle.Event.ON_RESUME && left) {
                    // Removed on the first return, so finish is reported once per openApp.
                    source.getLifecycle().removeObserver(this);
                    // Whole seconds, truncated: 59.9 s → 59.
                    listener.finish((SystemClock.elapsedRealtime() - start) / 1000);
                }
            }
        });
        activity.startActivity(intent);
        // Called right after the launch request, before the other app is on screen.
        listener.opened();
    }
}
