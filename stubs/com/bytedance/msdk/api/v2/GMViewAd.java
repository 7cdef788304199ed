// Stand-in for the GroMore ad SDK's banner and native (feed) ads (com.bytedance.msdk.api.v2, not served
// here): shows a plain grey box with the word "广告" in the container it is given.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GMViewAd {
    public final String adUnitId;
    private final Activity mActivity;
    private View mView;

    public GMViewAd(Activity activity, String adUnitId) {
        mActivity = activity;
        this.adUnitId = adUnitId;
    }

    /** Adds the placeholder, width x height pixels, to the container. */
    public void loadAd(ViewGroup container, int width, int height) {
        mView = placeholder(mActivity, 0xFFE0E0E0);
        container.addView(mView, new ViewGroup.LayoutParams(width, height));
    }

    /** Removes the placeholder from its container. */
    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
