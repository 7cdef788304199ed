package com.rentebex.zykj.tgxs;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.zykj.tgxs.dialogs.InviteDialog;
import com.rentebex.zykj.tgxs.dialogs.ShareDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Tab "邀请赚钱": the invite earnings and the invited friends from the server. */
public class InviteTest extends AppTest {
    @Test
    public void showsEarningsAndFriends() {
        home();
        tap(activity.findViewById(R.id.tab3));
        InviteDialog invite = dialog(InviteDialog.class);
        TextView earnings = invite.getDialog().findViewById(R.id.invite_tx_number_tv);
        // The stand-in's two friends brought 1.5 + 0.8 元, shown in coins (× 10000).
        waitUntil(() -> earnings.getText().toString().equals("23000"));
        RecyclerView grid = invite.getDialog().findViewById(R.id.invite_rv);
        // Rows show coins too: 1.5 元 today reads 15000.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("好友1", text(row(grid, 0), R.id.user_name));
        assertEquals("今日：15000", text(row(grid, 0), R.id.today_earnings));
        assertEquals("好友2", text(row(grid, 1), R.id.user_name));
        // Two rows of four: the six free cells invite more friends.
        assertEquals("点击邀请", text(row(grid, 7), R.id.today_earnings));
        tap(row(grid, 7));
        dialog(ShareDialog.class);
    }

    /** Twenty friends a page: at the end of a full page the next page is loaded and appended. */
    @Test
    public void pagesFriends() throws Exception {
        // 25 friends: one full page of 20, then a second page of 5.
        account("subUsers", new float[25]);
        home();
        tap(activity.findViewById(R.id.tab3));
        RecyclerView grid = dialog(InviteDialog.class).getDialog().findViewById(R.id.invite_rv);
        waitUntil(() -> grid.getAdapter().getItemCount() == 20);
        // Scrolling to the end of the full first page asks for the second.
        grid.fling(0, 10000);
        waitUntil(() -> grid.getAdapter().getItemCount() == 25);
        // Names count from 1, so index 20 is 好友21.
        assertEquals("好友21", text(row(grid, 20), R.id.user_name));
        assertEquals("好友25", text(row(grid, 24), R.id.user_name));
    }
}
