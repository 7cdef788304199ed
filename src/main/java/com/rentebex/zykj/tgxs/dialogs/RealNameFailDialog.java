/*
 * Shows a centered, fixed-width notice that real-name verification failed. Outside taps do not
 * close it, and back is switched off through the base class. Its only button dismisses the dialog
 * and then ends the whole process with System.exit(0), so the user cannot continue in the app.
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

import java.util.Objects;

public class RealNameFailDialog extends BaseDialogFragment {


    public static RealNameFailDialog getNewInstance() {
        return new RealNameFailDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.dialog_real_name_fail, null);
        // Throws a NullPointerException if the fragment is not attached to an activity when the
        // dialog is built.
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
        contentView.findViewById(R.id.know).setOnClickListener(v ->{
            dismiss();
            // Terminates the process right after dismissal, so nothing queued afterwards on this
            // screen runs.
            System.exit(0);
        });
        return mDialog;
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
