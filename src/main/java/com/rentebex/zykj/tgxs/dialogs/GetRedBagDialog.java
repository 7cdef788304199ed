/*
 * A full-screen claim dialog with a pulsing button and a close icon that appears after a delay.
 * The claim path depends on showVideo, which is read when the button is tapped. When it is set, a
 * rewarded video plays and the ad's flags go to nextAction. When it is not set, showSuccess is
 * called at once. The content block is placed by screen height in dp. Taller screens reserve room
 * for a banner or native ad container.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.Objects;

/**
 * @Description 领取
 */
public class GetRedBagDialog extends BaseDialogFragment {
    /**
     * Read inside the click handler, so setShowVideo takes effect as long as it is called before
     * the user taps.
     */
    private boolean showVideo = false;

    public static GetRedBagDialog getNewInstance() {
        return new GetRedBagDialog();
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    /**
     * Each use is null-checked; without a callback the dialog still closes but the host hears
     * nothing.
     */
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack dialogGetRedBagCallBack) {
        mDialogGetRedBagCallBack = dialogGetRedBagCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag2, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = DpiUtils.getWidth();
        params.height = DpiUtils.getHeight();
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        dialogWindow.setAttributes(params);

        ViewGroup dialogContentRl = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogContentRl.getLayoutParams();
        // A 480dp screen centres the content with no ad area, 640dp aligns it above a
        // banner-height margin, and 800dp aligns it above a native-height margin with a native
        // container.
        if (DpiUtils.getDPHeight() < 500) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (DpiUtils.getDPHeight() < 720) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
            setBannerFl((RelativeLayout) contentView.findViewById(R.id.dialog_root_rl));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_native_height);
            setNativeFl((RelativeLayout) contentView.findViewById(R.id.dialog_root_rl));
        }
        dialogContentRl.setLayoutParams(layoutParams);

        initView();
        return mDialog;
    }

    private void initView() {
        //红包呼吸动画
        View getRedBagRl = contentView.findViewById(R.id.getRedBagRl);

        ViewUtils.setViewScaleAnim(getRedBagRl, 1, 1.3f, 1000);
        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        // The Handler is not kept in a field, so nothing clears this post when the dialog is
        // dismissed.
        new Handler().postDelayed(() -> {
            contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        }, Constants.Dialog_Close_Delay_Time);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogGetRedBagCallBack != null) {
                mDialogGetRedBagCallBack.close();
            }
            dismiss();
        });
        // isNotRepeatClick filters rapid repeat taps, so one tap starts at most one ad or success
        // call.
        contentView.findViewById(R.id.getRedBagRl).setOnClickListener(view -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.sendUMEvent("PtDialogGet");
                MyApplication.playWav(R.raw.click);
                if (showVideo) {
                    // When the ad does not succeed nothing is reported and the dialog stays open,
                    // so the user can tap again.
                    AdConfigManager.showRewardVideoAd(getActivity(), (isSuccess, hadCallback, fromAppInstall) -> {
                        if (isSuccess) {
                            if (mDialogGetRedBagCallBack != null) {
                                // Both flags come from the ad callback, not from this dialog.
                                mDialogGetRedBagCallBack.nextAction(hadCallback, fromAppInstall);
                            }
                            dismiss();
                        }
                    });
                } else {
                    // Without a video the success step runs immediately and the dialog closes
                    // right after.
                    if (mDialogGetRedBagCallBack != null) {
                        mDialogGetRedBagCallBack.showSuccess();
                    }
                    dismiss();
                }
            }
        });
    }


    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
