/*
 * Shows a centred WeChat login prompt whose single button starts MyApplication.wxLogin and then
 * closes the prompt, and an outside tap also dismisses it. WithdrawListDialog opens it when the
 * user has no bound WeChat account. It ignores all event-bus messages.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;

import java.util.Objects;

public class WxLoginDialog extends BaseDialogFragment {
    public static WxLoginDialog getNewInstance() {
        return new WxLoginDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wx_login, null);
        // requireNonNull throws at once if the fragment has no activity, rather than building a
        // dialog without a context.
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        //得到当前dialog界面在屏幕中的属性
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only gravity is changed here, so the width comes from the MyDialog style and the layout.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.wx_login).setOnClickListener(v -> {
            // The login is started before the dismiss, and its result is handled outside this
            // dialog.
            MyApplication.wxLogin();
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
