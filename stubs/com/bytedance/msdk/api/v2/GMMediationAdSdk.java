// Stand-in for the GroMore ad SDK's GMMediationAdSdk (com.bytedance.msdk.api.v2, not served here): keeps
// the config; the ad configuration counts as loaded once initialize has run, and the registered
// callbacks are told so then.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    public static GMAdConfig sConfig;
    private static boolean sConfigLoaded;
    private static final List<GMSettingConfigCallback> sCallbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        sConfig = config;
        sConfigLoaded = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(sCallbacks)) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        sCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        sCallbacks.remove(callback);
    }
}
