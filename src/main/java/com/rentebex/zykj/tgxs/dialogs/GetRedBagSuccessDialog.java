/*
 * Shows a full-screen reward dialog that only its sure button can close. Callers get an instance
 * from getNewInstance, then call setScore and setSuperGet before showing it. Both values are read
 * once, when onCreateDialog runs initView and refreshScore, so setting them later does not change
 * what is on screen. The sure button pulses, plays a click sound and dismisses the dialog.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

public class GetRedBagSuccessDialog extends BaseDialogFragment {


    public static GetRedBagSuccessDialog getNewInstance() {
        return new GetRedBagSuccessDialog();
    }

    /**
     * Picks the title image and its top margin: hbb_title_2 with a 10dp margin when true,
     * hbb_title with a 15dp margin otherwise.
     */
    private boolean superGet = false;
    /**
     * Shown as-is in tv1 and divided by 10000 for tv2, so 2500 displays as "2500" and as 0.25 in
     * the tips text.
     */
    private int score = 0;

    public void setSuperGet(boolean superGet) {
        this.superGet = superGet;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_red_bag_success, null);
        mDialog = new Dialog(getActivity(), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Cancelling and outside taps are both turned off, so the sure button is the way out.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window takes the full screen size reported by DpiUtils and is anchored to the
        // bottom.
        lp.width = DpiUtils.getWidth();
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);

        // Gives the native_fl container to the base class before initView fills the rest of the
        // view.
        setNativeFl((FrameLayout) contentView.findViewById(R.id.native_fl));
        initView();
        return mDialog;
    }

    private void initView() {
        ViewUtils.setViewScaleAnim(contentView.findViewById(R.id.sure), 1, 1.3f, 1000);
        contentView.findViewById(R.id.sure).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        refreshScore();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, so the base-class flag and the global Constants.PlayHbAnim
        // are set as soon as this fragment is created, even if the dialog is never shown.
        canShowInteractionAd = true;
        Constants.PlayHbAnim = true;
    }

    /**
     * This dialog handles no events.
     */
    @Override
    public void eventBusCall(MessageEvent event) {

    }

    private void refreshScore() {
        // Returns quietly if the view has not been inflated yet.
        if (contentView == null) return;
        ((TextView) contentView.findViewById(R.id.tv1)).setText(String.valueOf(score));
        TextView textView1 = contentView.findViewById(R.id.tv2);
        // Divides as float, so score 2500 formats as 0.25 into the tips string rather than
        // truncating to 0.
        String temp = String.format(getString(R.string.get_redbag_success_tips), score / 10000f);
        SpannableString spannableString = new SpannableString(temp);
        // Colours the text after the full-width colon gold. If the colon is missing, indexOf gives
        // -1 and the span starts at 0, so the whole text is coloured.
        int index = temp.indexOf("：");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.gold));
        spannableString.setSpan(colorSpan, index + 1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView1.setText(spannableString);

        ImageView iv1 = contentView.findViewById(R.id.iv1);
        if (superGet) {
            iv1.setImageResource(R.mipmap.hbb_title_2);
            // The cast requires iv1's parent to be a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv1.getLayoutParams();
            layoutParams.topMargin = DpiUtils.dipTopx(10);
            iv1.setLayoutParams(layoutParams);
        } else {
            iv1.setImageResource(R.mipmap.hbb_title);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv1.getLayoutParams();
            layoutParams.topMargin = DpiUtils.dipTopx(15);
            iv1.setLayoutParams(layoutParams);
        }
    }
}
