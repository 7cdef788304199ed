/*
 * Shows a centered, fixed-width confirmation that real-name verification succeeded. Building the
 * dialog also persists the "RealNameed" flag to shared preferences. Outside taps do not close it,
 * and back is switched off through the base class. The close button only dismisses it.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;

import java.util.Objects;

public class RealNameSuccessDialog extends BaseDialogFragment {


    public static RealNameSuccessDialog getNewInstance() {
        return new RealNameSuccessDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is written whenever the dialog is built, including rebuilds after recreation,
        // before any view is inflated.
        SharedPreferencesUtil.putBoolean("RealNameed", true);
        contentView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.dialog_real_name_success, null);
        // Throws a NullPointerException if the fragment is not attached to an activity.
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 300 dp converted to pixels, centered on screen.
        lp.width = DpiUtils.dipTopx(300);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        return mDialog;
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
