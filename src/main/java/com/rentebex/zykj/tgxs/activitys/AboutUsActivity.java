/*
 * Shows the about and settings screen: it sizes a status-bar spacer, fills in user ID, name and
 * app version, and lets the user toggle background music and sound effects. Each toggle is saved
 * under the same preference keys that MyApplication's audio helpers read. Two rows and two
 * clickable phrases inside the tk text open XyActivity with type 1 or type 2. The boolean fields
 * mirror the stored preferences, so each click flips the last saved value.
 */
package com.rentebex.zykj.tgxs.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.StatusBarCompat;

public class AboutUsActivity extends BaseActivity {

    /**
     * Loaded from preferences in onCreate and flipped by the row clicks, so the labels and the
     * stored flags stay in step.
     */
    private boolean bgm_is_open;
    private boolean wav_is_open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.fullScreen(this);
        AppUtils.hideStatusBar(this);
        setContentView(R.layout.activity_about_us);
        View statusView = findViewById(R.id.status_view);
        // The spacer takes the status bar's height so the content starts below where the bar would
        // sit in full-screen mode.
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = StatusBarCompat.getStatusBarHeight(this);
        statusView.setLayoutParams(params);

        findViewById(R.id.back).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            onBackPressed();
        });

        TextView user_id = findViewById(R.id.user_id);
        TextView user_name = findViewById(R.id.user_name);
        TextView appVer = findViewById(R.id.app_version);
        // Without loaded user info, the ID and name views keep whatever text the layout gives
        // them.
        if (Constants.sUserInfoBean != null) {
            user_id.setText(Constants.sUserInfoBean.getUser_id());
            user_name.setText(Constants.sUserInfoBean.getUsername());
        }
        appVer.setText(AppUtils.getVersionName(this));

        bgm_is_open = SharedPreferencesUtil.getBoolean("bgm_is_open", true);
        wav_is_open = SharedPreferencesUtil.getBoolean("wav_is_open", true);
        TextView bgmIsOpen = findViewById(R.id.bgm_is_open);
        TextView wavIsOpen = findViewById(R.id.wav_is_open);
        bgmIsOpen.setText(bgm_is_open ? "开" : "关");
        wavIsOpen.setText(wav_is_open ? "开" : "关");

        // Turning music off only pauses the player; turning it on calls startBgm, which reads the
        // preference itself, so the save must happen first or no music starts.
        findViewById(R.id.bgm_ll).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (bgm_is_open) {
                bgm_is_open = false;
                SharedPreferencesUtil.putBoolean("bgm_is_open", false);
                MyApplication.stopBgm();
            } else {
                bgm_is_open = true;
                SharedPreferencesUtil.putBoolean("bgm_is_open", true);
                MyApplication.startBgm();
            }
            bgmIsOpen.setText(bgm_is_open ? "开" : "关");
        });

        // The flag is saved before playWav runs, so the click follows the new setting: switching
        // effects off is silent and switching them on plays the click.
        findViewById(R.id.wav_ll).setOnClickListener(v -> {
            wav_is_open = !wav_is_open;
            SharedPreferencesUtil.putBoolean("wav_is_open", wav_is_open);
            wavIsOpen.setText(wav_is_open ? "开" : "关");
            MyApplication.playWav(R.raw.click);
        });

        // Type 1 matches the 隐私政策 link below, and type 2 matches the next row and the 服务协议 link.
        findViewById(R.id.ystk_ll).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            Intent intent = new Intent(this, XyActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });

        findViewById(R.id.yhxy_ll).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            Intent intent = new Intent(this, XyActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });

        TextView tk = findViewById(R.id.tk);
        // The movement method is what lets the ClickableSpans below receive taps.
        tk.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString sp = new SpannableString(tk.getText());
        // Both phrases are four characters long, hence the end offset index + 4; the layout text
        // must contain each phrase, because indexOf returns -1 otherwise.
        int serveIndex = tk.getText().toString().indexOf("服务协议");
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, XyActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the phrase in the link color but without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, serveIndex, serveIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyIndex = tk.getText().toString().indexOf("隐私政策");
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, XyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spans were attached to a copy of the text, so the copy must be set back for them to
        // show and respond.
        tk.setText(sp);
    }
}
