/*
 * Starts from a fresh account on the home screen and checks the countdown red bag. A tap before
 * the countdown ends only shows a toast. After 60 s of looper time the label reads "可领取" and a tap
 * opens the claim dialog, where the reward video doubles 300 coins to 600 in both the dialog and
 * the balance. After confirming, the countdown starts over and blocks new claims.
 */
package com.rentebex.zykj.tgxs;

import android.widget.TextView;

import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home countdown red bag (onlineHbRl): opens only at 0, claims, and the countdown restarts. */
public class CountdownRedBagTest extends AppTest {
    @Test
    public void claimsWhenTheCountdownEnds() {
        home();
        TextView countdown = activity.findViewById(R.id.online_hb);
        // Right after reaching home, the label shows zero minutes and some seconds, so the
        // countdown has not ended yet.
        assertTrue(countdown.getText().toString().trim().matches("00:\\d\\d"));
        tap(activity.findViewById(R.id.onlineHbRl));
        assertTrue(ShadowToast.showedToast("未到领取时间，请稍后再试"));
        assertFalse(isShown(SuperGetRedBagDialog.class));

        // The server's countdown_time is 60 s.
        idleFor(60 * 1000);
        assertEquals("可领取", countdown.getText().toString());
        tap(activity.findViewById(R.id.onlineHbRl));
        // Lets 600 ms of delayed main-looper work run before the claim dialog is looked up and
        // tapped.
        idleFor(600);
        tap(dialog(SuperGetRedBagDialog.class), R.id.getRedBagIv);
        watchRewardVideo();
        // The sec red bag is 300 coins, doubled by the video.
        GetRedBagSuccessDialog success = dialog(GetRedBagSuccessDialog.class);
        assertEquals("600", ((TextView) success.getDialog().findViewById(R.id.tv1)).getText().toString());
        assertEquals("600", ((TextView) activity.findViewById(R.id.hbMoneyTv)).getText().toString());
        idleFor(600);
        tap(success, R.id.sure);

        // The countdown restarts from 60 s.
        idleFor(1000);
        // One second after confirming, the seconds read 5x (e.g. 00:59), which shows the countdown
        // started over from 60.
        assertTrue(countdown.getText().toString().trim().matches("00:5\\d"));
        tap(activity.findViewById(R.id.onlineHbRl));
        // With the countdown running again, a tap opens no claim dialog.
        assertFalse(isShown(SuperGetRedBagDialog.class));
    }
}
