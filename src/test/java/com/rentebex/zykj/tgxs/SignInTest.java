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

/** Daily sign-in: home signInRL → SignInDialog → today's day → reward video → server claim. */
public class SignInTest extends AppTest {
    @Test
    public void signsInOnceADayInOrder() {
        home();
        tap(activity.findViewById(R.id.signInRL));
        Dialog signIn = dialog(SignInDialog.class).getDialog();
        View day1 = signIn.findViewById(R.id.day1);
        // Unsigned day 1 has no mask, and the hand points at it.
        assertEquals(View.GONE, day1.findViewById(R.id.mask_rl).getVisibility());
        assertEquals(View.VISIBLE, day1.findViewById(R.id.hand_iv).getVisibility());

        // Only today's slot (day 1 on a fresh account) may be signed.
        tap(signIn.findViewById(R.id.day2));
        assertTrue(ShadowToast.showedToast("请按顺序签到"));
        assertFalse(isShown(GetRedBagDialog.class));

        idleFor(600);
        tap(day1);
        tap(dialog(GetRedBagDialog.class), R.id.getRedBagRl);
        watchRewardVideo();
        // Day 1 of the server's sign7 list is 500 coins, doubled by the video.
        Dialog success = dialog(GetRedBagSuccessDialog.class).getDialog();
        assertEquals("1000", ((TextView) success.findViewById(R.id.tv1)).getText().toString());
        // The mask now covers day 1, marking it signed.
        assertEquals(View.VISIBLE, day1.findViewById(R.id.mask_rl).getVisibility());
        // The home balance starts at 0, so it shows exactly the claimed 1000.
        assertEquals("1000", ((TextView) activity.findViewById(R.id.hbMoneyTv)).getText().toString());
        idleFor(600);
        tap(success.findViewById(R.id.sure));

        // A second sign-in the same day is refused before any video or claim.
        idleFor(600);
        tap(signIn.findViewById(R.id.day2));
        assertTrue(ShadowToast.showedToast("今日已签到"));
        assertFalse(isShown(GetRedBagDialog.class));
        assertEquals("1000", ((TextView) activity.findViewById(R.id.hbMoneyTv)).getText().toString());

        // Without the reward table (its request failed) a day slot does nothing.
        Constants.sRedBagListBean = null;
        idleFor(600);
        tap(signIn.findViewById(R.id.day2));
        assertFalse(isShown(GetRedBagDialog.class));
    }
}
