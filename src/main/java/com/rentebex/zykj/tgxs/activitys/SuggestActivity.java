/*
 * Shows a feedback form under a spacer sized to the status bar. The send button trims the typed
 * text and stops with a toast if nothing is left; otherwise it hands the text to
 * NetWorkUtil.suggest. Both outcomes of the callback do their screen work on the main thread:
 * success stores the send time and finishes, and failure only shows a toast, so the text stays for
 * another try.
 */
package com.rentebex.zykj.tgxs.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.interfaces.NetWorkCallBack;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.StatusBarCompat;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

/**
 * 意见反馈: sends the typed text to the server; a success starts the 10-minute guard on
 * "last_post_suggest" and closes the screen.
 */
public class SuggestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.fullScreen(this);
        AppUtils.hideStatusBar(this);
        setContentView(R.layout.activity_suggest);
        View statusView = findViewById(R.id.status_view);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        // The spacer takes the status bar's height, so the layout below it starts where the status
        // bar ends.
        params.height = StatusBarCompat.getStatusBarHeight(this);
        statusView.setLayoutParams(params);

        findViewById(R.id.back).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The on-screen back button plays the click sound, then behaves as the system back key
            // does.
            onBackPressed();
        });

        EditText contentEt = findViewById(R.id.content_et);
        findViewById(R.id.send).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // Trimming makes whitespace-only input count as empty, so "   " becomes "" and gets
            // the toast without a request.
            String content = contentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请输入反馈内容");
                return;
            }
            // The callback may come on a network thread, so the UI work is posted to the main one.
            NetWorkUtil.suggest(content, new NetWorkCallBack() {
                @Override
                public void success() {
                    runOnUiThread(() -> {
                        // The time is stored as epoch milliseconds and is written before finish()
                        // is called.
                        SharedPreferencesUtil.putLong("last_post_suggest", System.currentTimeMillis());
                        ToastUtils.showToast("反馈成功，感谢您的建议");
                        finish();
                    });
                }

                @Override
                public void fail() {
                    // Failure leaves the screen and the typed text as they are, so pressing send
                    // again retries.
                    runOnUiThread(() -> ToastUtils.showToast("反馈失败，请稍后再试"));
                }
            });
        });
    }
}
