// Stand-in for the GroMore ad SDK's splash ad (com.bytedance.msdk.api.v2, not served here): fills the
// container with a placeholder box, which ends by itself after 2 seconds or when tapped; then it removes
// itself and tells its listener, once.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class GMSplashAd {
    public interface Listener {
        void onAdDismiss();
    }

    public final String adUnitId;
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mView;
    private Listener mListener;

    public GMSplashAd(Activity activity, String adUnitId) {
        mActivity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(ViewGroup container, Listener listener) {
        mListener = listener;
        mView = GMViewAd.placeholder(mActivity, 0xFFFFCC80);
        mView.setOnClickListener(v -> dismiss());
        container.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.postDelayed(this::dismiss, 2000);
    }

    private void dismiss() {
        if (mView == null) return;
        mHandler.removeCallbacksAndMessages(null);
        ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
        mListener.onAdDismiss();
    }
}
