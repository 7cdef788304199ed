/*
 * Shows the piggy-bank amount taken from the cached Constants.sUserInfoBean in a bottom-anchored
 * full-screen dialog, with a pulsing claim button. When the wallet is positive, the button calls
 * NetWorkUtil.getPiggy(). Otherwise it shows the piggy score, a "come back tomorrow" image and a
 * toast. A later Refresh_UserInfo event opens GetRedBagSuccessDialog with the captured amount and
 * closes this dialog.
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
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

public class PigDialog extends BaseDialogFragment {

    public static PigDialog getNewInstance() {
        return new PigDialog();
    }

    /**
     * Holds the wallet amount captured in initView for the success dialog; it stays 0 when the
     * wallet is not positive.
     */
    private int score = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records an analytics event each time a new instance is created.
        MyApplication.sendUMEvent("Click_CQG");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_pig, null);
        mDialog = new Dialog(getContext(), R.style.ShareDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        // Hands the banner container to the base class.
        setBannerFl((FrameLayout) contentView.findViewById(R.id.banner_fl));
        initView();
        return mDialog;
    }

    private void initView() {

        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        ImageView get = contentView.findViewById(R.id.get);
        // Repeatedly scales the button between 1x and 1.2x over 1000 time units.
        ViewUtils.setViewScaleAnim(get, 1f, 1.2f, 1000);
        TextView pig_count = contentView.findViewById(R.id.pig_count);
        // Placeholder text that both branches below overwrite; getPiggy_wallet is unboxed, so a
        // null wallet throws here.
        pig_count.setText(String.valueOf(Constants.sUserInfoBean.getPiggy_wallet().intValue()));
        if (Constants.sUserInfoBean.getPiggy_wallet() > 0) {
            this.score = Constants.sUserInfoBean.getPiggy_wallet();
            pig_count.setText(String.valueOf(Constants.sUserInfoBean.getPiggy_wallet().intValue()));
            get.setImageResource(R.mipmap.pig_get);
            get.setOnClickListener(v -> {
                // Only sends the claim request; the follow-up happens in eventBusCall once user
                // info is refreshed.
                NetWorkUtil.getPiggy();
            });
        } else {
            // The piggy score is cast to int, dropping any fraction (for example 12.9 shows as
            // "12").
            pig_count.setText(String.valueOf((int) Constants.sUserInfoBean.getPiggy_score()));
            get.setImageResource(R.mipmap.pig_get_tomorrow);
            get.setOnClickListener(v -> {
                ToastUtils.showToast("明天再来领取");
            });
        }

    }

    @Override
    public void eventBusCall(MessageEvent event) {
        // Any Refresh_UserInfo event triggers the success dialog, not only one caused by this
        // dialog's claim.
        if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            if (checkActivityNotNull()) {
                GetRedBagSuccessDialog dialog = GetRedBagSuccessDialog.getNewInstance();
                dialog.setScore(this.score);
                dialog.show(getActivity().getSupportFragmentManager());
                // The success dialog is shown before this one is dismissed.
                dismiss();
            }
        }
    }
}
