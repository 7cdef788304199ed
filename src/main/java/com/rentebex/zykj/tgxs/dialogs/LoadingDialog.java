/*
 * Shows a full-screen loading overlay whose text starts as "加载中..." and then tracks download
 * progress delivered through event-bus callbacks. One lazily created instance is shared by every
 * caller of getInstance. The text view is only looked up in onCreateDialog, so progress events
 * handled before the dialog has been built have no view to update.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;

import java.text.DecimalFormat;

public class LoadingDialog extends BaseDialogFragment {
    /**
     * Created on the first getInstance call and then reused, so every caller shows and updates the
     * same dialog object.
     */
    private static LoadingDialog sLoadingDialog;

    private static String text;

    public static LoadingDialog getInstance() {
        if (sLoadingDialog == null) {
            sLoadingDialog = new LoadingDialog();
        }
        return sLoadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowAd=false;
    }

    private TextView mTextView;

    @Override
    public void eventBusCall(MessageEvent event) {
        if (event.getCode()== MessageEvent.EventCode.Refresh_Download_Progress){
            // The event data must be a Float here; any other payload type makes this cast throw.
            float progress=(float) event.getData();
            // Only an exact 100 switches to the "please wait" text; every other value, including
            // values above 100, is shown as a percentage.
            if (progress==100){
                mTextView.setText("请稍等");
            }else {
                // The "0.0" pattern keeps one decimal place, e.g. 0.5 shows as "0.5" and 42.25 as
                // roughly "42.2".
                DecimalFormat df = new DecimalFormat("0.0");
                mTextView.setText("下载中.."+df.format(progress)+"%");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_loading, null);
        mDialog = new Dialog(getContext(), R.style.ShareDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        window.setAttributes(lp);
        // Marks the fragment non-cancelable, so neither back nor an outside tap closes it, despite
        // the outside-touch setting above.
        setCancelable(false);


        mTextView=contentView.findViewById(R.id.text);
        mTextView.setText("加载中...");
        return mDialog;
    }
}
