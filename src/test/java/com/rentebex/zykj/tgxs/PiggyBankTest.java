/*
 * Drives the right-hand piggy float with synthetic touches, claims the savings shown in PigDialog,
 * and checks that they are credited to hbMoneyTv. It then sets the account's piggyWallet and calls
 * NetWorkUtil.refreshUserInfo to watch the float switch between "可领取" and a countdown. Once the
 * savings are claimed, PigDialog's get button shows pig_get_tomorrow and only shows a toast.
 * Drawables are identified by the resource id their shadow recorded on creation.
 */
package com.rentebex.zykj.tgxs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.PigDialog;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The piggy bank (right-hand float → PigDialog → getPiggy). */
public class PiggyBankTest extends AppTest {

    /** A short touch on the float (it takes touches, not clicks). */
    private void touch(View view) {
        // A down and an up at the same point (5, 5) with zero time between them form a short
        // touch. A click would not reach the float's touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling 100 ms lets whatever the touch posts to the looper run before the dialog is
        // looked up.
        idleFor(100);
    }

    private int image(PigDialog dialog) {
        // Compares drawables by the resource id Robolectric records when it creates them, which is
        // matched against R.mipmap constants.
        return shadowOf(((ImageView) dialog.getDialog().findViewById(R.id.get)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savingsAreClaimedOncePerDay() throws Exception {
        home();
        View pig = activity.findViewById(R.id.cqg_float);
        assertEquals("可领取", text(pig, R.id.cqg_time_tv));
        assertEquals(View.VISIBLE, pig.findViewById(R.id.cqg_mark).getVisibility());

        touch(pig);
        PigDialog dialog = dialog(PigDialog.class);
        // The dialog shows the 1000 in savings that the success dialog and hbMoneyTv then report.
        assertEquals("1000", text(dialog.getDialog().getWindow().getDecorView(), R.id.pig_count));
        assertEquals(R.mipmap.pig_get, image(dialog));
        tap(dialog, R.id.get);
        GetRedBagSuccessDialog success = dialog(GetRedBagSuccessDialog.class);
        assertEquals("1000", text(success.getDialog().getWindow().getDecorView(), R.id.tv1));
        // Claiming closes PigDialog before the success dialog is confirmed.
        assertFalse(isShown(PigDialog.class));
        tap(success, R.id.sure);
        assertEquals("1000", text(activity.getWindow().getDecorView(), R.id.hbMoneyTv));
        // The float now counts down to tomorrow.
        assertTrue(text(pig, R.id.cqg_time_tv).matches("\\d\\d:\\d\\d:\\d\\d"));
        // After the claim the float's mark is hidden.
        assertEquals(View.GONE, pig.findViewById(R.id.cqg_mark).getVisibility());

        // Savings come in while it counts down: the float says so, and the countdown stops.
        account("piggyWallet", 500);
        // Re-fetching the user info with 500 in piggyWallet turns the float back to "可领取".
        NetWorkUtil.refreshUserInfo();
        waitUntil(() -> text(pig, R.id.cqg_time_tv).equals("可领取"));
        // Two more seconds of idling with the text unchanged show that the countdown stopped
        // rather than overwrote it.
        idleFor(2000);
        assertEquals("可领取", text(pig, R.id.cqg_time_tv));
        account("piggyWallet", 0);
        NetWorkUtil.refreshUserInfo();
        // With the wallet back at 0, the refresh restarts the countdown, so the text leaves "可领取".
        waitUntil(() -> !text(pig, R.id.cqg_time_tv).equals("可领取"));

        // Emptied: the piggy shows today's savings and the button only says to come back tomorrow.
        touch(pig);
        dialog = dialog(PigDialog.class);
        assertEquals(R.mipmap.pig_get_tomorrow, image(dialog));
        tap(dialog, R.id.get);
        assertEquals("明天再来领取", ShadowToast.getTextOfLatestToast());
        // The idle gives any asynchronous reply time to open a success dialog. None opens, and
        // PigDialog stays shown.
        idleFor(1000);
        assertFalse(isShown(GetRedBagSuccessDialog.class));
        assertTrue(isShown(PigDialog.class));
    }
}
