/*
 * Dialog fragment showing the dialog_strategy layout with a close button and a pulsing invite
 * button that opens a ShareDialog. onCreateDialog sizes the window once, at creation, to the
 * screen width less 20 dp and the full screen height, then wires the buttons in initView.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

public class StrategyDialog extends BaseDialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public StrategyDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_strategy, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Unlike SignInDialog, the back key still cancels this dialog, since setCancelable is left
        // untouched.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(20.0f);//根据实际情况设置这个宽度和高度
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        ImageView invite = contentView.findViewById(R.id.invite);
        ViewUtils.setViewScaleAnim(invite, 1.0f, 1.2f, 1000);
        invite.setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            // The invite tap does nothing until Constants.sInviteInfoEntity is loaded, and it also
            // needs an attached activity to show ShareDialog.
            if (Constants.sInviteInfoEntity == null) return;
            if (!checkActivityNotNull()) {
                return;
            }
            ShareDialog shareDialog = new ShareDialog();
            shareDialog.show(getActivity().getSupportFragmentManager());
        });
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

}
