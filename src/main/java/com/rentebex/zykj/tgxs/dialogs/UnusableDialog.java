/*
 * Shows the announcement text from the current user info in a full-width dialog fragment anchored
 * to the bottom of the screen. Outside touches, back and cancel are all disabled, so the exit
 * button is the only way to close it.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;

//小黑板公告dialog
public class UnusableDialog extends BaseDialogFragment {

    private static UnusableDialog sUnusableDialog;

    /**
     * Creates one shared fragment on the first call and returns that same instance on every later
     * call, so callers reuse a single dialog object.
     */
    public static UnusableDialog getInstance(){
        if(sUnusableDialog == null){
            sUnusableDialog = new UnusableDialog();
        }
        return sUnusableDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_unusable, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        setCancelable(false);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DpiUtils.getWidth();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_anim);

        // Runs after contentView is inflated and set, because initView looks up its child views.
        initView();

        return mDialog;
    }

    private void initView() {

        contentView.findViewById(R.id.exit).setOnClickListener(v -> {
            dismiss();

        });

        TextView content_tv = contentView.findViewById(R.id.content_tv);
        // Reads Constants.sUserInfoBean without a check, so it must be non-null before the dialog
        // is created.
        content_tv.setText(Constants.sUserInfoBean.getAnnounce_content());
    }

    @Override
    public void eventBusCall(MessageEvent event) {
    }

}
