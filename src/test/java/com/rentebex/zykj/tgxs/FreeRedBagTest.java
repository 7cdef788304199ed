/*
 * Opens the free red bag grid from bpRl and claims the first cell through SuperGetRedBagDialog and
 * a reward video. It then checks the cell's time_tv countdown, the refusal toast, and that the
 * countdown is gone after a further minute of looper time. The cell helper waits until position 0
 * is bound before every use.
 */
package com.rentebex.zykj.tgxs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.zykj.tgxs.dialogs.BpDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Free red bags (bpRl → BpDialog): a ready cell claims, then cools down and can't be claimed until it ends. */
public class FreeRedBagTest extends AppTest {
    @Test
    public void claimStartsTheCooldown() {
        home();
        tap(activity.findViewById(R.id.bpRl));
        RecyclerView grid = dialog(BpDialog.class).getDialog().findViewById(R.id.bp_rv);
        assertEquals(10, grid.getAdapter().getItemCount());
        // A claimable cell hides its time_tv.
        assertEquals(View.GONE, cell(grid).findViewById(R.id.time_tv).getVisibility());

        tap(cell(grid));
        idleFor(600);
        tap(dialog(SuperGetRedBagDialog.class), R.id.ptGetLl);
        watchRewardVideo();
        // Free bag 1 is 100 coins, doubled by the video.
        GetRedBagSuccessDialog success = dialog(GetRedBagSuccessDialog.class);
        assertEquals("200", ((TextView) success.getDialog().findViewById(R.id.tv1)).getText().toString());
        assertEquals("200", ((TextView) activity.findViewById(R.id.hbMoneyTv)).getText().toString());
        tap(success, R.id.sure);

        // Its 60 s cooldown now runs and the cell refuses.
        idleFor(1000);
        TextView time = cell(grid).findViewById(R.id.time_tv);
        assertEquals(View.VISIBLE, time.getVisibility());
        // One second into the 60 s cooldown the text starts with "00:00:5" (for example
        // "00:00:59"). Only the first seven characters are compared, so the exact second left does
        // not matter.
        assertEquals("00:00:5", time.getText().toString().substring(0, 7));
        tap(cell(grid));
        assertTrue(ShadowToast.showedToast("未到领取时间"));
        assertFalse(isShown(SuperGetRedBagDialog.class));

        // Sixty more seconds of looper time pass the end of the cooldown, so time_tv is hidden
        // again.
        idleFor(60 * 1000);
        assertEquals(View.GONE, cell(grid).findViewById(R.id.time_tv).getVisibility());
    }

    private View cell(RecyclerView grid) {
        // The grid binds its holders after layout, so this waits for position 0. The holder is
        // fetched anew on each call because it can be rebound after the data changes.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }
}
