package com.rentebex.zykj.tgxs;

import android.app.Dialog;
import android.widget.TextView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.TurntableDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Turntable with no spins left or no data: start refuses before asking the server. Own class, as the app's static state must start fresh. */
public class TurntableNoSpinsTest extends AppTest {
    @Test
    public void refusesWithNoSpinsLeft() throws Exception {
        // The stand-in's account has used up its spins.
        Field state = GameServer.class.getDeclaredField("s");
        state.setAccessible(true);
        Field lpCount = state.getType().getDeclaredField("lpCount");
        lpCount.setAccessible(true);
        lpCount.setInt(state.get(null), 0);
        home();
        tap(activity.findViewById(R.id.zpRl));
        Dialog wheel = dialog(TurntableDialog.class).getDialog();
        assertEquals("剩余次数：0", ((TextView) wheel.findViewById(R.id.times_tv)).getText().toString());
        tap(wheel.findViewById(R.id.start));
        assertTrue(ShadowToast.showedToast("抽奖次数已用完"));
        // Five seconds with no rotation shows that the spin never started.
        idleFor(5000);
        assertEquals(0f, wheel.findViewById(R.id.turntable_rl).getRotation(), 0f);
        assertFalse(isShown(SuperGetRedBagDialog.class));

        // A count missing from the user info is no spin either.
        Constants.sUserInfoBean.setLp_count(null);
        idleFor(600);
        tap(wheel.findViewById(R.id.start));
        assertEquals("抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        tap(wheel.findViewById(R.id.closeIv));

        // Without the prize table the wheel closes at once.
        Constants.sRedBagListBean = null;
        idleFor(600);
        tap(activity.findViewById(R.id.zpRl));
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(TurntableDialog.class));
    }
}
