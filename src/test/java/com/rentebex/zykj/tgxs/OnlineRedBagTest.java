package com.rentebex.zykj.tgxs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SignInDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Online-time red bags: SignInDialog's tiers unlock with today's play time; list_gl claims what is due. */
public class OnlineRedBagTest extends AppTest {
    @Test
    public void oneTapClaimsTheTiersDue() {
        home();
        tap(activity.findViewById(R.id.signInRL));
        Dialog signIn = dialog(SignInDialog.class).getDialog();
        // At the start of today's play only the 0-minute tier is due; a later one tapped directly gives nothing.
        assertEquals("可领取", time(signIn, R.id.online_1));
        assertEquals("5分钟", time(signIn, R.id.online_2));
        // Waits so the tap on online_2 isn't taken as a repeat click.
        idleFor(600);
        tap(signIn.findViewById(R.id.online_2));
        assertTrue(ShadowToast.showedToast("无红包可领取"));
        assertFalse(isShown(GetRedBagDialog.class));

        // The 0-minute tier: 100 coins, doubled by the video.
        claim(signIn, "200");
        assertEquals("已领取", time(signIn, R.id.online_1));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.online_1).findViewById(R.id.mask_rl).getVisibility());

        // Play time runs on the wall clock, which the looper's clock doesn't move: today's play began 6 minutes ago.
        // The 5-minute tier is due (200 coins, doubled).
        Constants.sTodayPlayStartTime -= 6 * 60 * 1000;
        claim(signIn, "400");
        assertEquals("已领取", time(signIn, R.id.online_2));
        assertEquals("10分钟", time(signIn, R.id.online_3));
        // hbMoneyTv totals both claims: 200 + 400 = 600.
        assertEquals("600", ((TextView) activity.findViewById(R.id.hbMoneyTv)).getText().toString());

        idleFor(600);
        // With both due tiers claimed, list_gl has nothing left to give.
        tap(signIn.findViewById(R.id.list_gl));
        assertTrue(ShadowToast.showedToast("无红包可领取"));
    }

    /**
     * Claims through list_gl and the video. score is the expected text of the success dialog's
     * tv1.
     */
    private void claim(Dialog signIn, String score) {
        idleFor(600);
        tap(signIn.findViewById(R.id.list_gl));
        tap(dialog(GetRedBagDialog.class), R.id.getRedBagRl);
        watchRewardVideo();
        Dialog success = dialog(GetRedBagSuccessDialog.class).getDialog();
        assertEquals(score, ((TextView) success.findViewById(R.id.tv1)).getText().toString());
        idleFor(600);
        tap(success.findViewById(R.id.sure));
    }

    /**
     * Reads the time label inside the tier view with the given id.
     */
    private static String time(Dialog signIn, int tier) {
        return ((TextView) signIn.findViewById(tier).findViewById(R.id.sign_in_time_tv)).getText().toString();
    }
}
