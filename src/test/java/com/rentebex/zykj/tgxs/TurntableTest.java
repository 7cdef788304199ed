package com.rentebex.zykj.tgxs;

import android.app.Dialog;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.TurntableDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Turntable (zpRl → TurntableDialog): the server picks the prize and counts the spins. */
public class TurntableTest extends AppTest {
    /**
     * The amounts of sectors 1 to 4, indexed by prize - 1.
     */
    private static final int[] PRIZES = {100, 200, 500, 1000};

    @Test
    public void spinsAndClaimsARedBag() {
        home();
        tap(activity.findViewById(R.id.zpRl));
        Dialog wheel = dialog(TurntableDialog.class).getDialog();
        TextView times = wheel.findViewById(R.id.times_tv);
        assertEquals("剩余次数：5", times.getText().toString());
        // The prize amounts come from the server's claim, with or without the wheel's own table.
        Constants.sRedBagListBean.getList().setLp(null);

        // The server picks at random: spin until a red bag (1..4); 5 adds five spins, 6 doubles the next claim.
        int left = 5, factor = 2, prize;
        while (true) {
            tap(wheel.findViewById(R.id.start));
            // left is decremented first. The label only changes once the server has answered.
            String expected = "剩余次数：" + --left;
            waitUntil(() -> times.getText().toString().equals(expected));
            // Four seconds lets the spin animation finish.
            idleFor(4000);
            // The wheel stops on the prize's sector: 4 turns plus 60° a sector.
            prize = Math.round((-wheel.findViewById(R.id.turntable_rl).getRotation() - 1440) / 60f) + 1;
            if (prize <= 4) break;
            if (prize == 5) {
                assertEquals("恭喜抽中：抽奖次数+5", ShadowToast.getTextOfLatestToast());
                left += 5;
            } else {
                assertEquals("恭喜抽中：下次奖励翻倍", ShadowToast.getTextOfLatestToast());
                // This is assigned, not multiplied, so a second "double" prize doesn't raise the
                // expected factor again.
                factor = 4;
            }
            assertEquals("剩余次数：" + left, times.getText().toString());
        }

        tap(dialog(SuperGetRedBagDialog.class), R.id.getRedBagIv);
        watchRewardVideo();
        // Example: prize 3 with factor 2 gives 500 × 2 = 1000.
        String score = String.valueOf(PRIZES[prize - 1] * factor);
        Dialog success = dialog(GetRedBagSuccessDialog.class).getDialog();
        assertEquals(score, ((TextView) success.findViewById(R.id.tv1)).getText().toString());
        assertEquals(score, ((TextView) activity.findViewById(R.id.hbMoneyTv)).getText().toString());
        tap(success.findViewById(R.id.sure));

        // The server counted the spins too: the next one shows its count less one.
        String next = "剩余次数：" + (left - 1);
        tap(wheel.findViewById(R.id.start));
        waitUntil(() -> times.getText().toString().equals(next));
    }
}
