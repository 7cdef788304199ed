/*
 * Shows a reward-claim popup with two ways to claim, a plain claim and a "super double" claim;
 * each plays a rewarded video through AdConfigManager and reports the outcome to the
 * DialogSuperRedBagListener set by the caller. In onCreate, if the user info says super double is
 * no longer allowed, the popup tells the listener cantSuperDouble and dismisses at once. The
 * window fills the screen, and the content is centred or bottom-aligned by screen height in dp,
 * with room left for a banner or native ad. The close button appears only after a delay posted on
 * mHandler, and onDismiss clears that post. When a super-double video reports an app install, the
 * main button switches to opening that app and then calls withdraw.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogSuperRedBagListener;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

/**
 * 显示提现超级加倍的弹窗
 */
public class SuperGetRedBagDialog extends BaseDialogFragment {

    /**
     * Runs the delayed reveal of the close button; onDismiss removes its pending posts so the
     * reveal does not run after the dialog is gone.
     */
    private Handler mHandler;

    /**
     * Holds the hadCallback flag from the most recent super-double video result.
     */
    boolean isHadResult = false;
    /**
     * Becomes true only after a rewarded video reports an app install; from then on the main
     * button opens that app and leads to withdraw instead of playing another video.
     */
    boolean gotoApp = false;

    /**
     * Each use is null-checked, so without a listener the buttons still play videos and dismiss
     * but report nothing.
     */
    private DialogSuperRedBagListener mDialogSuperRedBagListener;

    public static SuperGetRedBagDialog getNewInstance() {
        return new SuperGetRedBagDialog();
    }

    public void setDialogSuperRedBagListener(DialogSuperRedBagListener listener) {
        mDialogSuperRedBagListener = listener;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If sUserInfoBean is null the check is skipped and the popup shows normally. canShowAd is
        // set false and the inherited dismiss listener is cleared before dismiss(), and the caller
        // is told through cantSuperDouble instead.
        if (Constants.sUserInfoBean != null && !Constants.sUserInfoBean.isWithdraw_su_able()) {
            LogUtil.d("今日超级加倍用完");
            mOnDialogDismissListener = null;
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.cantSuperDouble();
            }
            canShowAd = false;
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_surper_get_red_bag, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Outside taps and back are both disabled, so the popup leaves only through the close
        // button or a claim result.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        setBackEnable(false);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        layoutParams.height = DpiUtils.getHeight();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        ViewGroup contentGroup = contentView.findViewById(R.id.dialog_content_rl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentGroup.getLayoutParams();
        // Three layouts by screen height in dp. Below 500 the content is centred and no ad
        // container is set. From 500 to 719 it sits above a banner margin. From 720 up it sits
        // above a native-ad margin. A 640 dp screen, for example, takes the banner branch.
        if (DpiUtils.getDPHeight() < 500) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (DpiUtils.getDPHeight() < 720) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_banner_height);
            setBannerFl((RelativeLayout) contentView.findViewById(R.id.dialog_root_rl));
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.margin_native_height);
            setNativeFl((RelativeLayout) contentView.findViewById(R.id.dialog_root_rl));
        }
        contentGroup.setLayoutParams(params);
        initView();
        return mDialog;
    }

    private void initView() {
        // The close button starts invisible and is shown after Constants.Dialog_Close_Delay_Time
        // by the post below.
        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        ImageView imageView = contentView.findViewById(R.id.getRedBagIv);
        ViewUtils.setViewScaleAnim(imageView, 1, 1.3f, 1000L);

        //倒计时
        mHandler = new Handler();
        mHandler.postDelayed(
                () -> contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE),
                Constants.Dialog_Close_Delay_Time
        );

        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogSuperRedBagListener != null)
                mDialogSuperRedBagListener.close();
            dismiss();
        });
        // Normal claim: whether or not the video pays out, the dialog closes. The hadCallback
        // flag is passed on as getAward's super-double flag.
        contentView.findViewById(R.id.ptGetLl).setOnClickListener(v -> {
            // When ViewUtils.isNotRepeatClick() reports a repeat tap, the tap is ignored so a
            // second video is not requested.
            if (!ViewUtils.isNotRepeatClick()) {
                return;
            }
            MyApplication.playWav(R.raw.click);
            if (mDialogSuperRedBagListener != null)
                mDialogSuperRedBagListener.showVideo();
            MyApplication.sendUMEvent("SuperPtGet");
            // fromAppInstall is ignored here. The dialog closes after any result, and getAward
            // runs only when the video paid out.
            AdConfigManager.showRewardVideoAd(getActivity(), (isGetReward, hadCallback, fromAppInstall) -> {
                if (isGetReward) {
                    if (mDialogSuperRedBagListener != null)
                        mDialogSuperRedBagListener.getAward(hadCallback);
                } else {
                    LogUtil.d("普通领取，未领取成功");
                }
                dismiss();
            });
        });
        ImageView tips_bg = contentView.findViewById(R.id.tips_bg);
        tips_bg.setImageResource(R.mipmap.hbwz_tip);
        // The main button has two modes chosen by gotoApp: play a super-double video, or, after an
        // install, open the installed app.
        imageView.setOnClickListener(v -> {
            if (!ViewUtils.isNotRepeatClick()) {
                return;
            }
            MyApplication.playWav(R.raw.click);
            if (gotoApp) {
                if (checkActivityNotNull()) {
                    // Opens the package from AdConfigManager.getNewAppInfo(); withdraw and dismiss
                    // follow even when no activity is attached.
                    AppUtils.openApp(getActivity(), AdConfigManager.getNewAppInfo().packageName);
                }
                if (mDialogSuperRedBagListener != null)
                    mDialogSuperRedBagListener.withdraw();
                dismiss();
            } else {
                if (mDialogSuperRedBagListener != null)
                    mDialogSuperRedBagListener.showVideo();
                MyApplication.sendUMEvent("SuperDoubleGet");
                AdConfigManager.showRewardVideoAd(getActivity(), (isGetReward, hadCallback, fromAppInstall) -> {
                    Log.i("超级加班弹窗", "是否获得奖励：" + isGetReward + "平台是否有回调：" + hadCallback);
                    isHadResult = hadCallback;
                    if (isGetReward) {
                        // On an install, no award is claimed and the dialog stays open. The button
                        // and tip images change, and the next tap goes to the gotoApp branch.
                        if (fromAppInstall) {
                            String app_name = AdConfigManager.getNewAppInfo().applicationInfo.loadLabel(getActivity().getPackageManager()).toString();
                            LogUtil.d("新安装的应用:" + AdConfigManager.getNewAppInfo().packageName + " --- " + app_name);
                            imageView.setImageResource(R.mipmap.btn_tx03);
                            tips_bg.setImageResource(R.mipmap.hbwz_tip2);
                            gotoApp = true;
                        } else {
                            if (mDialogSuperRedBagListener != null)
                                mDialogSuperRedBagListener.getAward(hadCallback);
                            dismiss();
                        }
                    } else {
                        // Unlike the plain claim, a failed super-double video also calls
                        // listener.close() before dismissing.
                        LogUtil.d("超级加倍领取，未领取成功");
                        if (mDialogSuperRedBagListener != null)
                            mDialogSuperRedBagListener.close();
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the pending close-button reveal if the dialog is dismissed before the delay ends.
        mHandler.removeCallbacksAndMessages(null);
    }
}
