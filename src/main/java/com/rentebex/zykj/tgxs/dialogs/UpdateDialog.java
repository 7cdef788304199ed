/*
 * Bottom-anchored, full-width prompt that shows the newest version from Constants.sUpdateBean and
 * lets the user start the update or cancel. getInstance hands out one shared instance kept in a
 * static field, created on the first call and reused after that.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.DpiUtils;

// 更新App
public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set lazily by getInstance and never cleared here, so every caller gets the same fragment
     * object.
     */
    private static UpdateDialog sUpdateDialog;

    public static UpdateDialog getInstance() {
        if (null == sUpdateDialog) {
            sUpdateDialog = new UpdateDialog();
        }
        return sUpdateDialog;
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base-class flag canShowAd before the dialog is built.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        mDialog = new Dialog(getContext(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        // Back and cancel are both off, so only the two buttons close the dialog.
        setBackEnable(false);
        setCancelable(false);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DpiUtils.getWidth();
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_anim);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.updateTv).setOnClickListener(this);
        contentView.findViewById(R.id.cancelTv).setOnClickListener(this);
        TextView newVersionTv = contentView.findViewById(R.id.newVersionTv);
        // Without update data, the version label keeps its layout text.
        if (null != Constants.sUpdateBean) {
            newVersionTv.setText(getString(R.string.newest_version_code) + Constants.sUpdateBean.getApp_version());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTv:
                // Dismisses the Dialog held in mDialog directly rather than through the fragment's
                // dismiss.
                mDialog.dismiss();
                break;
            case R.id.updateTv:
                //下载最新应用
                AppUtils.checkApkIsExist(getActivity());
                mDialog.dismiss();
                break;
        }
    }

}
