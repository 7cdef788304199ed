/*
 * Opens tab 4's LimitDialog and watches reward videos, each raising pro_tv by 10 percentage points
 * until it reaches 100.0%. A video reported under a rejected token leaves the progress untouched.
 * At 100%, tapping the limit button withdraws once WeChat is bound, which resets the progress and
 * hides the tab's red_tv badge. Every tap on the limit button goes through tapLimit.
 */
package com.rentebex.zykj.tgxs;

import android.view.View;
import android.widget.ImageView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.dialogs.LimitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The limited "百元红包" withdrawal (tab 4 → LimitDialog: videos fill the progress, then withdraw). */
public class LimitWithdrawTest extends AppTest {

    /**
     * Idles 600 ms of looper time before each tap on the limit button, so consecutive taps in the
     * loop are spaced apart.
     */
    private void tapLimit(LimitDialog dialog) {
        idleFor(600);
        tap(dialog, R.id.limit);
    }

    @Test
    public void videosFillTheProgressThenItWithdraws() throws Exception {
        home();
        View tab = activity.findViewById(R.id.tab4);
        tap(tab);
        LimitDialog dialog = dialog(LimitDialog.class);
        View content = dialog.getDialog().getWindow().getDecorView();
        assertEquals("100元红包", text(content, R.id.tv2));
        assertEquals("0.0%", text(content, R.id.pro_tv));

        // A video whose progress the server refuses is not reported as progress.
        account("token", "expired");
        // With the token set to "expired", the server refuses the progress report after the video.
        // The test waits for that toast and idles a further 500 ms to show that no success toast
        // follows.
        tapLimit(dialog);
        watchRewardVideo();
        waitUntil(() -> ShadowToast.showedToast("登录已失效"));
        idleFor(500);
        assertFalse(ShadowToast.showedToast("领取进度成功"));
        assertEquals("0.0%", text(content, R.id.pro_tv));
        // Restores the real token, so the progress reports in the loop below are accepted.
        account("token", Constants.sGameToken);

        for (int i = 1; i <= 10; i++) {
            tapLimit(dialog);
            watchRewardVideo();
            // The expected text is i × 10 followed by ".0%"; for example, i = 3 expects "30.0%",
            // and i = 10 expects "100.0%".
            String pro = i * 10 + ".0%";
            waitUntil(() -> text(content, R.id.pro_tv).equals(pro));
            assertEquals("领取进度成功", ShadowToast.getTextOfLatestToast());
        }
        // At full progress the button's drawable is created from R.mipmap.pig_get, which the
        // shadow's recorded resource id confirms.
        assertEquals(R.mipmap.pig_get, shadowOf(((ImageView) content.findViewById(R.id.limit)).getDrawable()).getCreatedFromResId());
        assertEquals("领取", text(tab, R.id.red_tv));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.red_tv).getVisibility());

        // At 100% the withdrawal goes to WeChat; unbound, the server refuses with its message.
        tapLimit(dialog);
        // At 100% the tap asks for a withdrawal, which the server refuses while WeChat is unbound.
        // The progress stays at 100.0%.
        waitUntil(() -> "请先绑定微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100.0%", text(content, R.id.pro_tv));
        bindWeChat();
        tapLimit(dialog);
        // Once WeChat is bound, the withdrawal succeeds and resets the progress to "0.0%".
        waitUntil(() -> text(content, R.id.pro_tv).equals("0.0%"));
        assertEquals("提现成功，请留意微信到账", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.findViewById(R.id.red_tv).getVisibility());
    }
}
