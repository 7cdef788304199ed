/*
 * Initializes the mediation ad SDK once and tracks in hadInitConfig whether its remote config has
 * loaded. init stores the app id before building the config, because buildConfig reads it. If the
 * config is already loaded, ads are prepared at once; otherwise a callback registered during the
 * build does the same work later, and destroy unregisters it.
 */
package com.rentebex.zykj.tgxs.adUtils.GromoreAd;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;

public class GMAdManagerHolder {

    /**
     * Guards doInit so the SDK is initialized at most once; later init calls still overwrite
     * app_id but do not rebuild the config.
     */
    private static boolean sInit;
    public static boolean hadInitConfig;

    public static void init(Context context,String app_id) {
        GMAdManagerHolder.app_id = app_id;
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildConfig(context));
            sInit = true;
        }
    }

    public static void destroy() {
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    private static String app_id = "";

    private static GMAdConfig buildConfig(Context context) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId(Constants.sGameToken);
        // Reset first so the flag stays false until one of the two branches below confirms that
        // the config has loaded.
        hadInitConfig = false;
        if (GMMediationAdSdk.configLoadSuccess()) {
            hadInitConfig = true;
            // Ads are prepared only when a user info bean exists and reports isWx_bind; the config
            // callback applies the same condition.
            if(Constants.sUserInfoBean != null && Constants.sUserInfoBean.isWx_bind()){
                AdConfigManager.prepareLoadAds();
            }
        } else {
            //注册配置信息请求结果回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
        return new GMAdConfig.Builder()
                .setAppId(app_id)
                .setAppName(MyApplication.getContext().getString(R.string.app_name))
                .setPublisherDid(getAndroidId(context))
                .setDebug(true)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .build();
    }

    private static GMSettingConfigCallback mSettingConfigCallback = () -> {
        Log.e("GMAdManagerHolder", "load ad 在config 回调中加载广告");
        hadInitConfig = true;
        if(Constants.sUserInfoBean != null && Constants.sUserInfoBean.isWx_bind()){
            AdConfigManager.prepareLoadAds();
        }
    };

    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            // If the lookup throws, androidId stays null and that null becomes the publisher
            // device id.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

}
