/*
 * Full-screen withdraw prompt, built fresh by getNewInstance, with a close button and an animated
 * open button. Open withdraws through NetWorkUtil.getSuperWithdraw when Constants.sUserInfoBean
 * reports a WeChat account is bound, and otherwise shows WxLoginDialog on top. An optional
 * DialogGetRedBagCallBack gets close() each time this dialog closes itself.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

public class WithdrawDialog extends BaseDialogFragment {

    /**
     * Optional. It stays null when nobody sets it, as in the withdraw path of TurntableDialog, and
     * then closes notify no one.
     */
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;


    public static WithdrawDialog getNewInstance() {
        return new WithdrawDialog();
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    /**
     * The field is read at click time, so setting it at any point before a tap is enough.
     */
    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack dialogGetRedBagCallBack) {
        mDialogGetRedBagCallBack = dialogGetRedBagCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Cancel, outside touches and back are all off, so only the two buttons act.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        // The window takes the full size reported by DpiUtils, anchored bottom-center.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(lp);
        setBannerFl((FrameLayout) contentView.findViewById(R.id.banner_fl));
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            if (mDialogGetRedBagCallBack != null)
                mDialogGetRedBagCallBack.close();
        });
        // Applies ViewUtils.setViewScaleAnim to the open button with 1, 1.3f and 1000; the click
        // handler below works on its own, apart from that animation.
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.open), 1, 1.3f, 1000);
        contentView.findViewById(R.id.open).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // Expects Constants.sUserInfoBean to be set by the time the button is tapped.
            if (Constants.sUserInfoBean.isWx_bind()) {
                //绑定微信的提现
                NetWorkUtil.getSuperWithdraw();
                // Dismisses right after starting the withdraw request, without waiting for its
                // result, then notifies the callback.
                dismiss();
                if (mDialogGetRedBagCallBack != null)
                    mDialogGetRedBagCallBack.close();
            } else {
                // Unbound users stay on this dialog: WxLoginDialog opens above it and the callback
                // is not told.
                if (checkActivityNotNull()) {
                    WxLoginDialog.getNewInstance().show(getActivity().getSupportFragmentManager());
                }
            }

        });
    }


}
