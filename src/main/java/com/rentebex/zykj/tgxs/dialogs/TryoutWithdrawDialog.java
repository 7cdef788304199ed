/*
 * Shows a withdraw-exchange popup with a close button and a pulsing open button. Open checks
 * Constants.sUserInfoBean.isWx_bind(): when it is true, the popup calls
 * NetWorkUtil.withdrawTryout, dismisses and notifies the callback's close; otherwise it shows
 * WxLoginDialog and stays open. Of DialogGetRedBagCallBack, only close is called from here.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

/**
 * 提现兑换的弹窗
 */
public class TryoutWithdrawDialog extends BaseDialogFragment {

    /**
     * Only close() is invoked on it, on both the close-button and the successful-open paths; each
     * call is null-checked.
     */
    private DialogGetRedBagCallBack mDialogGetRedBagCallBack;

    public static TryoutWithdrawDialog getNewInstance() {
        return new TryoutWithdrawDialog();
    }

    public void setDialogGetRedBagCallBack(DialogGetRedBagCallBack callBack) {
        mDialogGetRedBagCallBack = callBack;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        setBackEnable(false);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DpiUtils.getWidth();
        layoutParams.height = DpiUtils.getHeight();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        // A banner goes into the layout's own banner_fl frame; unlike the other dialogs, no
        // content is repositioned by screen height.
        setBannerFl((FrameLayout) contentView.findViewById(R.id.banner_fl));

        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
            // The callback is told after dismiss(), so the caller reacts once this popup is
            // already closing.
            if (mDialogGetRedBagCallBack != null)
                mDialogGetRedBagCallBack.close();
        });
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.open), 1, 1.3f, 1000L);
        contentView.findViewById(R.id.open).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // Requires Constants.sUserInfoBean to be set. The withdraw request is fired without
            // waiting for a result before the popup closes.
            if (Constants.sUserInfoBean.isWx_bind()) {
                NetWorkUtil.withdrawTryout();
                this.dismiss();
                if (mDialogGetRedBagCallBack != null)
                    mDialogGetRedBagCallBack.close();
            } else {
                // The popup stays open behind WxLoginDialog, which is shown only when an activity
                // is attached; a later tap checks isWx_bind() again.
                if (checkActivityNotNull()) {
                    WxLoginDialog dialog = WxLoginDialog.getNewInstance();
                    dialog.show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }
}
