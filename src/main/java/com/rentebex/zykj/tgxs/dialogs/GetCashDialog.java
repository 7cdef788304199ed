/*
 * A full-screen claim dialog that shows a score and a tip with a gold-coloured tail. Tapping claim
 * opens GetRedBagSuccessDialog with the same score and dismisses this dialog. setScore can be
 * called before or after the views exist. refreshScore writes only when contentView is set, and
 * onCreateDialog calls it again, so an earlier value still shows.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.Objects;

/**
 * @Description 领取现金
 */
public class GetCashDialog extends BaseDialogFragment {
    private int score = 0;

    public static GetCashDialog getNewInstance() {
        return new GetCashDialog();
    }

    public void setScore(int score) {
        this.score = score;
        refreshScore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = DpiUtils.getWidth();
        params.height = DpiUtils.getHeight();
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        // With bottom gravity, y moves the window up 280dp from the bottom edge.
        params.y = DpiUtils.dipTopx(280f);
        dialogWindow.setAttributes(params);
        initView();
        refreshScore();
        return mDialog;
    }

    private void initView() {
        TextView tipsTv = contentView.findViewById(R.id.tipsTv);
        // The tip is formatted with the fixed values 3000 and 0F, not with score.
        String string = String.format(getString(R.string.get_redbag_dialog_tips), 3000, 0F);
        SpannableString spannableString = new SpannableString(string);
        // The gold span starts just after "≈" and ends before the last character. For a
        // 10-character text with "≈" at index 5, indices 6 to 8 are coloured. If "≈" is missing,
        // indexOf gives -1, so the span starts at 0.
        int startColor = string.indexOf("≈") + 1;
        int endColor = string.length() - 1;
        int color = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.gold);
        spannableString.setSpan(new ForegroundColorSpan(color), startColor, endColor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipsTv.setText(spannableString);

        // The success dialog receives the score before it is shown, and this dialog closes after
        // handing over, so the two are never both open.
        contentView.findViewById(R.id.getRedBagIv).setOnClickListener(view -> {
            if (ViewUtils.isNotRepeatClick()) {
                MyApplication.playWav(R.raw.click);
                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                getRedBagSuccessDialog.setScore(score);
                getRedBagSuccessDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
                dismiss();
            }
        });
    }

    /**
     * Called from setScore, which may run before onCreateDialog; the null check defers the write
     * until the view exists.
     */
    private void refreshScore() {
        if (contentView != null) {
            TextView score2Tv = contentView.findViewById(R.id.tv2);
            score2Tv.setText(String.valueOf(score));
        }
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
