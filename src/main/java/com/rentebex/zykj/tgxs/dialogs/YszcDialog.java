/*
 * Shows the consent prompt for the service agreement and the privacy policy, turning the two
 * bracketed titles in the layout text into links that open XyActivity with type 2 or type 1.
 * Agreeing stores the Agreed flag in shared preferences, notifies the listener set through
 * setOnDialogDismissListener, and then closes the dialog. Declining closes it and ends the process
 * with System.exit. Back presses and outside taps are disabled, so the user must pick one of the
 * two buttons.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.activitys.XyActivity;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;

import java.util.Objects;

public class YszcDialog extends BaseDialogFragment {

    /**
     * 关闭界面的回调
     */
    public BaseDialogFragment.OnDialogDismissListener mOnDialogDismissListener;

    public static YszcDialog getNewInstance() {
        return new YszcDialog();
    }

    @Override
    public void setOnDialogDismissListener(OnDialogDismissListener mOnDialogDismissListener) {
        this.mOnDialogDismissListener = mOnDialogDismissListener;
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_yszc, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        //得到当前dialog界面在屏幕中的属性
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width minus 60dp, which leaves a 30dp margin on each side of the
        // centred dialog.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initView();
        return mDialog;
    }

    private void initView() {
        TextView contentTv = contentView.findViewById(R.id.content_tv);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());// 开启超链接功能
        SpannableString spannableString = new SpannableString(contentTv.getText());
        //设置点击事件
        int accredit_service_start = contentTv.getText().toString().indexOf("《服务协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The spans use the theme's link colour without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, accredit_service_start, accredit_service_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        int accredit_notice_start = contentTv.getText().toString().indexOf("《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), XyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, accredit_notice_start, accredit_notice_start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spans take effect only once the TextView holds the SpannableString, replacing its
        // plain text.
        contentTv.setText(spannableString);
        contentView.findViewById(R.id.agree).setOnClickListener(v -> {
            // The flag is written before the listener runs, so any code the listener triggers
            // already sees the stored agreement.
            SharedPreferencesUtil.putBoolean("Agreed", true);
            if (mOnDialogDismissListener != null) {
                mOnDialogDismissListener.dismiss();
            }
            dismiss();
        });
        contentView.findViewById(R.id.disagree).setOnClickListener(v -> {
            // The dialog is dismissed first, and then the whole process exits.
            dismiss();
            System.exit(0);
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
