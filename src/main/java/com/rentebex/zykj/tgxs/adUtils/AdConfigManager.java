package com.rentebex.zykj.tgxs.adUtils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMRewardAd;
import com.bytedance.msdk.api.v2.GMSplashAd;
import com.bytedance.msdk.api.v2.GMViewAd;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.GromoreAd.GMAdManagerHolder;
import com.rentebex.zykj.tgxs.interfaces.AdRewardVideoListener;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Ad config, splash, banner, native and reward video. The splash ends once the splash ad has ended
 * (or the ad config failed) and NetWorkUtil has the user's data, whichever comes last.
 */
public class AdConfigManager {
    /**
     * Reset to false at each getLocalAdInfo and set to true only by onSplashEnd.
     */
    public static boolean canSkip = false;
    private static FrameLayout sSplashFl;
    private static JSONObject sAdInfo;
    private static GMRewardAd sRewardAd;
    private static GMViewAd sBannerAd, sNativeAd;
    /**
     * OkHttp calls back on its own threads; every result is moved to the main thread through this
     * handler.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void setSplashFl(FrameLayout splashFl) {
        sSplashFl = splashFl;
    }

    /**
     * Loads ad_info.json ({"app_id", "splash_id", "reward_id", "banner_id", "native_id",
     * "interaction_id"}; interaction_id is unused), starts the ad SDK and shows the splash ad.
     */
    public static void getLocalAdInfo() {
        canSkip = false;
        Request request = new Request.Builder()
                .url(MyApplication.getContext().getString(R.string.api_base_url) + "android_ad_info/hb_22/ad_info.json")
                .build();
        MyApplication.OkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("广告配置加载失败: " + e.getMessage());
                // A failed request ends the splash as if the ad had ended, so the app does not
                // wait for ads.
                sMainHandler.post(AdConfigManager::onSplashEnd);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject adInfo = null;
                try (ResponseBody body = response.body()) {
                    // A non-2xx answer or an unparsable body leaves adInfo null, which showSplash
                    // treats as no ads.
                    if (response.isSuccessful()) adInfo = new JSONObject(body.string());
                } catch (Exception e) {
                    LogUtil.e("广告配置解析失败: " + e.getMessage());
                }
                JSONObject finalAdInfo = adInfo;
                sMainHandler.post(() -> showSplash(finalAdInfo));
            }
        });
    }

    private static void showSplash(JSONObject adInfo) {
        if (adInfo == null) {
            onSplashEnd();
            return;
        }
        sAdInfo = adInfo;
        // The SDK is set up before the splash loads. GMAdManagerHolder initializes it only once
        // per process, so a later config only replaces app_id.
        GMAdManagerHolder.init(MyApplication.getContext(), adInfo.optString("app_id"));
        new GMSplashAd(Constants.MainActivity, adInfo.optString("splash_id")).loadAd(sSplashFl, AdConfigManager::onSplashEnd);
    }

    private static void onSplashEnd() {
        canSkip = true;
        // The splash is hidden only once the user data is loaded; canSkip records that the ad side
        // is done either way.
        if (NetWorkUtil.userDataLoaded) Constants.MainActivity.hideSplash();
    }

    public static void prepareLoadAds() {
        // Without an ad config there is no reward id, so nothing loads and showRewardVideoAd
        // reports that it is not ready.
        if (sAdInfo == null) return;
        sRewardAd = new GMRewardAd(sAdInfo.optString("reward_id"));
        sRewardAd.loadAd();
    }

    /**
     * getAward(isReward, hadCallback, fromAppInstall): isReward and hadCallback are true once the
     * reward is verified; fromAppInstall is true when an app was installed while the ad showed.
     */
    public static void showRewardVideoAd(Activity activity, AdRewardVideoListener listener) {
        if (sRewardAd == null || !sRewardAd.isReady()) {
            ToastUtils.showToast("广告还没准备好，请稍后再试");
            // The listener is still called, with all false, so the caller always gets an answer.
            listener.getAward(false, false, false);
            return;
        }
        // An ad may lead the user to install the advertised app; getNewAppInfo then names it.
        AppUtils.refreshOldList();
        sRewardAd.showRewardAd(activity, new GMRewardAd.Listener() {
            // This stays false unless the SDK verifies the reward before the ad closes.
            boolean verified;

            @Override
            public void onRewardVerify(boolean isVerified) {
                verified = isVerified;
            }

            @Override
            public void onRewardedAdClosed() {
                listener.getAward(verified, verified, verified && getNewAppInfo() != null);
                // The next reward ad starts loading after each close.
                prepareLoadAds();
            }
        });
    }

    public static PackageInfo getNewAppInfo() {
        return AppUtils.getNewApp();
    }

    public static void showBanner(Activity activity, FrameLayout bannerFl) {
        if (sAdInfo == null) return;
        sBannerAd = new GMViewAd(activity, sAdInfo.optString("banner_id"));
        // The banner is 320x50 dp.
        sBannerAd.loadAd(bannerFl, DpiUtils.dipTopx(320), DpiUtils.dipTopx(50));
    }

    public static void hideBanner() {
        if (sBannerAd != null) sBannerAd.destroy();
        // Nulled after destroy, so a second hide does nothing.
        sBannerAd = null;
    }

    public static void showNative(Activity activity, FrameLayout nativeFl) {
        if (sAdInfo == null) return;
        sNativeAd = new GMViewAd(activity, sAdInfo.optString("native_id"));
        sNativeAd.loadAd(nativeFl, ViewGroup.LayoutParams.MATCH_PARENT, DpiUtils.dipTopx(120));
    }

    public static void hideNative() {
        if (sNativeAd != null) sNativeAd.destroy();
        sNativeAd = null;
    }

    /** No interstitial is ever shown (nothing asks for one), so there is none to close. */
    public static void hideInteractionAd() {
    }
}
