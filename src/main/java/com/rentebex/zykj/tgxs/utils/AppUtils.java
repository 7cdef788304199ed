package com.rentebex.zykj.tgxs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * state is 1 when an address was found, else 0 with empty strings for what is unknown.
     */
    public interface LocationCallback {
        void onResult(int state, String address, String city, String countryCode);
    }

    /**
     * Package names from the last refreshOldList; null until it has run.
     */
    private static List<String> sOldPackages;

    /**
     * Lays the content out behind the status bar (the layouts add a status_view spacer).
     */
    public static void fullScreen(Activity activity) {
        // This replaces every system UI flag set before, including a light status bar from
        // setStatusBarMode, so call this first.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Makes the status bar background transparent.
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark = dark status bar icons and text (for a light background).
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read back so that only the light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Null when the package manager doesn't know the app's own package.
     */
    public static PackageInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        return getAppInfo(context).versionName;
    }

    /**
     * The text of the clipboard's first item, or "" when it is empty.
     */
    public static String getStringFromClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also gives text for URI or intent items.
        return String.valueOf(clip.getItemAt(0).coerceToText(context));
    }

    /**
     * Finds the city of the last known location (any enabled provider) through Geocoder and
     * answers on the main thread; without permission or location it answers state 0.
     */
    public static void startGetLocation(Activity activity, LocationCallback callback) {
        Location location = null;
        // Either permission is enough. With neither, location stays null and the callback gets
        // state 0 at once, on the caller's thread.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked. The first one with a cached fix wins, and no new
            // fix is requested.
            for (String provider : lm.getProviders(true)) {
                location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    break;
                }
            }
        }
        if (location == null) {
            callback.onResult(0, "", "", "");
            return;
        }
        Location found = location;
        // getFromLocation blocks, so it runs off the main thread; the answer goes back through
        // runOnUiThread.
        new Thread(() -> {
            Address a = null;
            try {
                List<Address> list = new Geocoder(activity, Locale.getDefault())
                        .getFromLocation(found.getLatitude(), found.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    a = list.get(0);
                }
            } catch (IOException e) {
                // A failed lookup is logged and then answered with state 0, like no match.
                LogUtil.e("Geocoder: " + e);
            }
            Address address = a;
            activity.runOnUiThread(() -> {
                if (address == null) {
                    callback.onResult(0, "", "", "");
                } else {
                    // A missing part of the address is passed as an empty string, never null.
                    callback.onResult(1, orEmpty(address.getAddressLine(0)), orEmpty(address.getLocality()),
                            orEmpty(address.getCountryCode()));
                }
            });
        }).start();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The text of an asset file, or null when it can't be read.
     */
    public static String getFileFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8 whatever the platform charset is.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("getFileFromAssets " + name + ": " + e);
            return null;
        }
    }

    /**
     * Installs the downloaded update apk (DownloadUtil.DOWNLOAD_PATH + package_version.apk) when
     * present; otherwise opens the app's page in the store. Returns whether the apk was there.
     */
    public static boolean checkApkIsExist(Activity activity) {
        // Without update info there is no version suffix. With app_version 1.2 the path is
        // DOWNLOAD_PATH + package + "_1.2.apk".
        String version = Constants.sUpdateBean == null ? "" : "_" + Constants.sUpdateBean.getApp_version();
        String path = DownloadUtil.DOWNLOAD_PATH + activity.getPackageName() + version + ".apk";
        if (new File(path).exists()) {
            DownloadUtil.installApk(activity, path);
            return true;
        }
        try {
            // The market: scheme opens any store app that handles it. With none installed, a toast
            // is shown and false is still returned.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未找到应用商店，请稍后再试");
        }
        return false;
    }

    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package isn't installed or has no launcher activity; then nothing happens.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Remembers the installed packages, so getNewApp can tell what is installed afterwards.
     */
    public static void refreshOldList() {
        List<String> names = new ArrayList<>();
        // Takes a fresh snapshot of package names and replaces the previous list rather than
        // adding to it.
        for (PackageInfo info : MyApplication.getContext().getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        sOldPackages = names;
    }

    /**
     * A package installed since the last refreshOldList, or null (also when it never ran).
     */
    public static PackageInfo getNewApp() {
        if (sOldPackages == null) {
            return null;
        }
        for (PackageInfo info : MyApplication.getContext().getPackageManager().getInstalledPackages(0)) {
            // Only the first unknown package is returned, in the package manager's order.
            if (!sOldPackages.contains(info.packageName)) {
                return info;
            }
        }
        return null;
    }

    public static void systemShareUri(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
