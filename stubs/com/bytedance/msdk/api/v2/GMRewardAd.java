// Stand-in for the GroMore ad SDK's reward video ad (com.bytedance.msdk.api.v2, not served here).
// loadAd only marks it ready. showRewardAd shows a full-screen android.app.Dialog holding the text
// "激励视频（替身）" and a Button "关闭" (id android.R.id.button1); the dialog can't be cancelled any
// other way. Clicking the button closes it and tells the listener onRewardVerify(true), then
// onRewardedAdClosed(). A Robolectric test clicks it with
// ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick().
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GMRewardAd {
    public interface Listener {
        void onRewardVerify(boolean verified);

        void onRewardedAdClosed();
    }

    public final String adUnitId;
    private boolean mReady;

    public GMRewardAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        mReady = true;
    }

    public boolean isReady() {
        return mReady;
    }

    public void showRewardAd(Activity activity, Listener listener) {
        mReady = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView text = new TextView(activity);
        text.setText("激励视频（替身）");
        text.setTextColor(Color.WHITE);
        root.addView(text);
        Button close = new Button(activity);
        close.setId(android.R.id.button1);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onRewardVerify(true);
            listener.onRewardedAdClosed();
        });
        root.addView(close);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
    }
}
