/*
 * A full-screen, non-cancelable reward dialog with two claim paths. A plain claim plays a rewarded
 * video and reports the award to DialogSuperRedBagListener. The main button has two states, held
 * in gotoApp. Before the install it only asks the listener to start the download flow. After
 * refreshHadInstalledView runs, it opens the new app and reports withdraw or close depending on
 * how long the app ran. onCreate may dismiss the dialog at once when the user info says the
 * feature is used up for today, and a Handler reveals the close button after a delay.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.rentebex.zykj.tgxs.interfaces.MonitorListener;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.MonitorUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

public class DownloadSuperGetRedBagDialog extends BaseDialogFragment {
    private ImageView getRedBagIv;
    private ImageView tips_bg;

    /**
     * Created in initView; onDismiss clears its pending posts so the close-button reveal does not
     * run after the dialog is gone.
     */
    private Handler mHandler;

    /**
     * Every outcome goes through this listener and each call is null-checked, so a dialog without
     * a listener still dismisses but reports nothing; it must be set before onCreate for
     * cantSuperDouble to reach the host.
     */
    DialogSuperRedBagListener mDialogSuperRedBagListener;

    public static DownloadSuperGetRedBagDialog getNewInstance() {
        return new DownloadSuperGetRedBagDialog();
    }

    public void setDialogSuperRedBagListener(DialogSuperRedBagListener mDialogSuperRedBagListener) {
        this.mDialogSuperRedBagListener = mDialogSuperRedBagListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When user info is not loaded yet the check is skipped and the dialog shows normally;
        // only a loaded bean with isWithdraw_su_able false notifies the host, clears canShowAd and
        // dismisses.
        if (Constants.sUserInfoBean != null) {
            if (!Constants.sUserInfoBean.isWithdraw_su_able()) {
                LogUtil.d("今日超级加倍用完");
                if (mDialogSuperRedBagListener != null) {
                    mDialogSuperRedBagListener.cantSuperDouble();
                }
                canShowAd = false;
                dismiss();
            }
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size is not applied; the window is sized
        // by hand below to the full screen with bottom-centred gravity.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_surper_get_red_bag, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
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
        // The content block is placed by screen height in dp: at 480dp it is centred with no ad
        // area, at 640dp it sits above a banner-height margin with a banner container, and at
        // 800dp it sits above a native-height margin with a native container.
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

    /**
     * Needs initView to have run, since it uses getRedBagIv and tips_bg; it swaps the images,
     * switches the main button to open-app mode and stores the installed flag on the shared
     * Constants.sDownloadEntity, so a later dialog starts in this state.
     */
    public void refreshHadInstalledView() {
        getRedBagIv.setImageResource(R.mipmap.btn_tx03);
        tips_bg.setImageResource(R.mipmap.hbwz_tip4);
        gotoApp = true;
        Constants.sDownloadEntity.setHadInstall(true);
    }
    boolean isHadResult = false;
    /**
     * False means the main button starts the download flow, true means it opens the installed app.
     */
    boolean gotoApp = false;

    private void initView() {
        // The close icon stays invisible until Constants.Dialog_Close_Delay_Time has passed, then
        // the handler post shows it.
        contentView.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        getRedBagIv = contentView.findViewById(R.id.getRedBagIv);
        ViewUtils.setViewScaleAnim(getRedBagIv, 1, 1.3f, 1000);
        mHandler = new Handler();
        mHandler.postDelayed(() -> {
            contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        }, Constants.Dialog_Close_Delay_Time);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (mDialogSuperRedBagListener != null) {
                mDialogSuperRedBagListener.close();
            }
            dismiss();
        });
        // Plain claim: showVideo is reported before the ad starts; on success getAward gets the
        // ad's hadCallback flag and the dialog closes, on failure it only logs and stays open for
        // another try.
        contentView.findViewById(R.id.ptGetLl).setOnClickListener(view -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                if (mDialogSuperRedBagListener != null) {
                    mDialogSuperRedBagListener.showVideo();
                }
                MyApplication.sendUMEvent("SuperPtGet");
                AdConfigManager.showRewardVideoAd(getActivity(), (isSuccess, hadCallback, fromAppInstall) -> {
                    if (isSuccess) {
                        if (mDialogSuperRedBagListener != null) {
                            mDialogSuperRedBagListener.getAward(hadCallback);
                        }
                        dismiss();
                    } else {
                        LogUtil.d("普通领取，未领取成功");
                    }
                });
            }
        });
        tips_bg = contentView.findViewById(R.id.tips_bg);
        getRedBagIv.setOnClickListener(view -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                // Open-app mode is only reachable after refreshHadInstalledView, either from the
                // host or from the install check at the end of initView.
                if (gotoApp) {
                    MyApplication.sendUMEvent("Click_Download_Dialog_Open");
                    if (checkActivityNotNull()) {
                        MonitorUtil.getInstance().openApp(getActivity(), AppUtils.getNewApp().packageName, new MonitorListener() {
                            @Override
                            public void opened() {

                            }

                            @Override
                            public void error(String msg) {
                                // An open error only shows the message; the dialog stays open so
                                // the user can tap again.
                                ToastUtils.showToast(msg);
                            }

                            @Override
                            public void finish(Long time) {
                                // The threshold is compared with the time MonitorUtil reports: 301
                                // leads to withdraw, while 300 or less leads to close with a
                                // failure toast. Both the toast and the event fire only when a
                                // listener is set, and the dialog is dismissed either way.
                                if (time > 300) {
                                    if (mDialogSuperRedBagListener != null) {
                                        mDialogSuperRedBagListener.withdraw();
                                        MyApplication.sendUMEvent("Download_Task_Success");
                                    }
                                } else {
                                    if (mDialogSuperRedBagListener != null) {
                                        mDialogSuperRedBagListener.close();
                                        ToastUtils.showToast("试玩时间不足，任务失败");
                                        MyApplication.sendUMEvent("Download_Task_Fail");
                                    }
                                }
                                dismiss();
                            }
                        });
                    }
                } else {
                    // Before install the dialog stays open; the host is expected to start the
                    // download and later call refreshHadInstalledView.
                    if (mDialogSuperRedBagListener != null) {
                        mDialogSuperRedBagListener.showVideo();
                    }
                    MyApplication.sendUMEvent("Click_Download_Dialog_Download");
                }

            }
        });
        // Restores the installed state when a new dialog is built after an earlier install was
        // recorded.
        if (Constants.sDownloadEntity.isHadInstall()) {
            refreshHadInstalledView();
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    /**
     * Only the main button is affected; the plain claim and close buttons stay usable.
     */
    public void setBtnEnable(boolean enable) {
        getRedBagIv.setEnabled(enable);
    }
}
