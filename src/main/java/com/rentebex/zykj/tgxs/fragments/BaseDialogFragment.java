/*
 * Base dialog that ties each instance into app-wide state. onCreate registers it with EventBus,
 * raises the shared Constants.DialogCount and clears PlayHbAnim. onDestroy lowers the count, posts
 * Play_Hb_Anim once the count reaches zero, unregisters, and calls the dismiss listener. Banner
 * and native ad containers are filled in onActivityCreated and hidden in onDestroyView, with both
 * steps gated by canShowAd. isShowed guards the show overloads against adding the same instance
 * twice, and onDismiss resets it. Subclasses get EventBus messages through eventBusCall.
 */
package com.rentebex.zykj.tgxs.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Read only in onActivityCreated to install the Back-key listener, so a subclass must assign
     * it before that point for setBackEnable(false) to take effect.
     */
    protected Dialog mDialog;
    protected View contentView;
    protected FrameLayout mBannerFl, mNativeFl;
    /**
     * When true, dismiss also hides the interaction ad.
     */
    protected boolean hadShowInteractionAd = false;
    protected boolean canShowInteractionAd = false;
    protected boolean canShowAd = true;
    /**
     * When false, dismiss does nothing.
     */
    protected boolean canDismiss = true;
    private boolean isShowed = false;
    private boolean backKeyIsEnable = true;
    /**
     * Created on the thread that constructs the fragment. Its pending callbacks are cleared in
     * onDestroyView.
     */
    private final Handler interactionHandler = new Handler();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.d(getClass().getSimpleName() + " -----> onActivityCreated");
        if (canShowAd) {
            // The container is filled only while it has no children, so running this step again
            // over the same views does not stack a second ad.
            if (mBannerFl != null && mBannerFl.getChildCount() == 0)
                AdConfigManager.showBanner(getActivity(), mBannerFl);
            if (mNativeFl != null && mNativeFl.getChildCount() == 0)
                AdConfigManager.showNative(getActivity(), mNativeFl);
        }
        // Returning true for KEYCODE_BACK consumes the key, so Back does not close the dialog,
        // while other keys return false and are handled normally. The listener is installed only
        // here, so setBackEnable must be called before onActivityCreated.
        if (mDialog != null && !backKeyIsEnable) {
            mDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Counts live instances across all subclasses. It is paired with the decrement in
        // onDestroy.
        Constants.DialogCount++;
        Constants.PlayHbAnim = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The framework show runs first and commits the add, so the manual add below is then
        // skipped for a fragment already shown.
        super.show(manager, tag);
        isShowed = true;
        if (manager == null) {
            manager = getActivity().getSupportFragmentManager();
        }
        // An empty or null tag is handed to show(manager), which generates its own tag.
        if (TextUtils.isEmpty(tag))
            show(manager);
        else {
            try {
                if (!this.isAdded() && !this.isVisible() && !this.isRemoving() && !isShowed) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(BaseDialogFragment.this, tag);
                    ft.commitAllowingStateLoss();
                    isShowed = true;
                }
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so it can be shown after the activity saved
     * its state. An IllegalStateException from the transaction is ignored, and isShowed is left
     * unchanged.
     */
    public void show(FragmentManager manager) {
        try {
            if (!this.isAdded() && !this.isVisible() && !this.isRemoving() && !isShowed) {
                FragmentTransaction ft = manager.beginTransaction();
                // The tag is the text of a random double in [0, 1000), such as "537.29...". It is
                // not stable, so it cannot be used to find this dialog again by tag.
                ft.add(BaseDialogFragment.this, String.valueOf(Math.random() * 1000));
                ft.commitAllowingStateLoss();
                isShowed = true;
            }
        } catch (IllegalStateException e) {
        }
    }


    /**
     * MAIN delivery runs eventBusCall on the main thread, so subclasses may touch views in it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        eventBusCall(event);
    }

    public abstract void eventBusCall(MessageEvent event);


    protected void setBackEnable(boolean enable) {
        backKeyIsEnable = enable;
    }

    public void setBannerFl(FrameLayout fl) {
        mBannerFl = fl;
    }

    public void setNativeFl(FrameLayout fl) {
        mNativeFl = fl;
    }

    /**
     * Inflates banner_layout as a new FrameLayout and adds it at the bottom center of the given
     * layout. getActivity() must be non-null here. Calling this twice adds a second container and
     * points mBannerFl at the newer one.
     */
    public void setBannerFl(RelativeLayout bannerRl) {
        mBannerFl = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerRl.addView(mBannerFl, layoutParams);
    }

    /**
     * Same as the banner variant, but it uses native_layout with full width at the bottom.
     */
    public void setNativeFl(RelativeLayout nativeRl) {
        mNativeFl = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.native_layout, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nativeRl.addView(mNativeFl, layoutParams);
    }

    /**
     * Compares only class simple names, so another instance of the same class on top also counts
     * as a match. An empty fragment list returns true.
     */
    @SuppressLint("RestrictedApi")
    private boolean isFirstFragment() {
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            String simpleName = fragment.getClass().getSimpleName();
            return simpleName.equals(this.getClass().getSimpleName());
        } else return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(getClass().getSimpleName() + " -----> onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(getClass().getSimpleName() + " -----> onPause");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.d(getClass().getSimpleName() + " -----> onDismiss");
        isShowed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(getClass().getSimpleName() + " -----> onDestroyView");
        // Drops any queued interaction callbacks so that none of them runs after the view is gone.
        interactionHandler.removeCallbacksAndMessages(null);
        // The same canShowAd flag gates hiding as gates showing. The hide calls go through static
        // AdConfigManager methods rather than the containers.
        if (canShowAd) {
            if (mBannerFl != null)
                AdConfigManager.hideBanner();
            if (mNativeFl != null)
                AdConfigManager.hideNative();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.DialogCount--;
        // Clamps the count at zero. For example, a count of 1 becomes 0 here, and the Play_Hb_Anim
        // event is posted.
        if (Constants.DialogCount < 0) Constants.DialogCount = 0;
        LogUtil.d("通知 playAnim Constants.DialogCount=" + Constants.DialogCount);
        if (Constants.DialogCount == 0) {
            LogUtil.d("通知 playAnim");
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Play_Hb_Anim));
        }
        // The event above is posted while this instance is still registered. Since onDestroy runs
        // on the main thread and the subscriber uses MAIN mode, this dialog's own eventBusCall
        // receives Play_Hb_Anim before it unregisters.
        EventBus.getDefault().unregister(this);
        // The listener fires from onDestroy, not from onDismiss.
        if (mOnDialogDismissListener != null)
            mOnDialogDismissListener.dismiss();
    }

    @Override
    public void dismiss() {
        if (canDismiss) {
            if (hadShowInteractionAd) {
                AdConfigManager.hideInteractionAd();
            }
            // Uses the state-loss variant, so dismissing after onSaveInstanceState does not throw.
            dismissAllowingStateLoss();
        }
    }

    public boolean checkActivityNotNull() {
        return getActivity() != null && !getActivity().isDestroyed();
    }

    protected OnDialogDismissListener mOnDialogDismissListener;

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener = onDialogDismissListener;
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }
}
