/*
 * Shows progress toward a limited withdrawal and one button whose action depends on that progress.
 * Progress comes from Constants.sUserInfoBean and is capped at 100. Below 100, the button plays a
 * rewarded video, and only a completed reward requests a LIMIT_WITHDRAW red bag, whose callback
 * redraws the progress. At 100, it calls withdrawLimit. A Refresh_Limite event also redraws the
 * progress. If there is no user info at creation, the dialog dismisses itself.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

public class LimitDialog extends BaseDialogFragment {

    public static LimitDialog getInstance() {
        return new LimitDialog();
    }

    private ImageView getIv;

    private ProgressBar lProgressBar;

    private TextView lProTv;
    /**
     * The percentage, capped at 100, that decides which action the button takes.
     */
    private float pro = 0; //百分比大小

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_limit, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Unlike the other dialogs, this one closes on an outside tap.
        mDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);

        setNativeFl((FrameLayout) contentView.findViewById(R.id.native_fl));
        if (Constants.sUserInfoBean != null) {
            initView();
        } else {
            // The dialog is still returned after dismiss, but without a filled view.
            dismiss();
        }
        return mDialog;
    }

    /**
     * The amount text casts money to int before the integer division by 10000, so 15000 shows as 1
     * and 9999 shows as 0.
     */
    private void initView() {
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        ((TextView)contentView.findViewById(R.id.tv2)).setText((int)Constants.sUserInfoBean.getLimit_withdraw_data().getMoney()/10000 + "元红包");

        getIv = contentView.findViewById(R.id.limit);
        ViewUtils.setViewScaleAnim(getIv, 1, 1.2f, 1000);
        lProgressBar = contentView.findViewById(R.id.pro);
        lProTv = contentView.findViewById(R.id.pro_tv);
        setPro();

        getIv.setOnClickListener(v -> {
            // The analytics event is sent before the repeat-click check, so it fires on every tap.
            MyApplication.sendUMEvent("Click_Limit_Btn");
            if (ViewUtils.isNotRepeatClick()) {
                if (pro < 100) {
                    AdConfigManager.showRewardVideoAd(getActivity(), (isReward, hadCallback, fromAppInstall) -> {
                        // A video closed before its reward is granted changes nothing.
                        if (!isReward) {
                            return;
                        }
                        NetWorkUtil.getRedBag(RedBagType.LIMIT_WITHDRAW, "", false, false, (isSuccess, score) -> {
                            if (isSuccess) ToastUtils.showToast("领取进度成功");
                            // Redraws the progress whether the request succeeded or not.
                            setPro();
                        });
                    });
                } else {
                    NetWorkUtil.withdrawLimit();
                }
            }
        });

    }

    private void setPro() {
        if (Constants.sUserInfoBean != null) {
            // Caps the progress at 100, so a process value of 120 shows as 100.
            pro = Math.min(Constants.sUserInfoBean.getLimit_withdraw_data().getProcess(), 100);
            lProgressBar.setProgress((int) pro);
            // pro is a float, so the text reads like "45.0%".
            lProTv.setText(pro + "%");
            // The image switches to pig_get only when progress is exactly 100.
            if (pro == 100) {
                getIv.setImageResource(R.mipmap.pig_get);
            } else {
                getIv.setImageResource(R.mipmap.limit_get);
            }
        }
    }

    @Override
    public void eventBusCall(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Refresh_Limite) {
            setPro();
        }
    }
}
