/*
 * A centred, title-less notice dialog that is not closed by touching outside. Its single "know"
 * button notifies an optional dismiss listener and then closes the dialog. The width is the screen
 * width less a 60dp margin.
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
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;

import java.util.Objects;

/**
 * Description: 成长守护
 */
public class FcmDialog extends BaseDialogFragment {


    public static FcmDialog getNewInstance() {
        return new FcmDialog();

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fcm, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // If dipTopx(60f) gives 180px, as on a 3x density screen, a 1080px-wide screen yields a
        // 900px dialog.
        params.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60f);
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        initView();
        return mDialog;
    }

    private void initView() {
        // The listener runs before dismiss, so the host reacts while the dialog is still attached;
        // a missing listener is skipped.
        contentView.findViewById(R.id.know).setOnClickListener(view -> {
            if (mOnDialogDismissListener != null) {
                mOnDialogDismissListener.dismiss();
            }
            dismiss();
        });

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
    public OnDialogDismissListener mOnDialogDismissListener;
    /**
     * Overrides the base setter and keeps the listener in the public field that the "know" button
     * reads.
     */
    @Override
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        mOnDialogDismissListener=onDialogDismissListener;
    }
}
