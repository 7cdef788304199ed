/*
 * Exercises cash withdrawal from the home red-bag balance. openList checks the five amounts the
 * list offers. The test then walks the refusals in order: unbound WeChat leads to the login
 * dialog, and a zero balance is refused with the list kept open. Finally it funds the account with
 * 5000 and sees the first amount withdrawn, which closes the list and leaves 2000 on the home
 * balance.
 */
package com.rentebex.zykj.tgxs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.zykj.tgxs.dialogs.WithdrawListDialog;
import com.rentebex.zykj.tgxs.dialogs.WxLoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Withdrawing cash from the red-bag balance (home hbRl → WithdrawListDialog). */
public class WithdrawTest extends AppTest {

    private WithdrawListDialog openList() {
        // Waits before every opening, including the second one, which comes right after the list
        // was closed.
        idleFor(600);
        tap(activity.findViewById(R.id.hbRl));
        WithdrawListDialog list = dialog(WithdrawListDialog.class);
        RecyclerView amounts = list.getDialog().findViewById(R.id.withdraw_rv);
        // Of the five rows, only the first and the last are checked by text, at 0.30 and 50.
        assertEquals(5, amounts.getAdapter().getItemCount());
        assertEquals("0.30元", text(row(amounts, 0), R.id.withdraw_number_tv));
        assertEquals("50元", text(row(amounts, 4), R.id.withdraw_number_tv));
        return list;
    }

    @Test
    public void withdrawsWhenBoundAndRich() throws Exception {
        home();
        WithdrawListDialog list = openList();
        View content = list.getDialog().getWindow().getDecorView();
        assertEquals("0", text(content, R.id.hb_number_tv));
        assertEquals("红包币不足", text(content, R.id.can_withdraw_tv));

        // WeChat isn't bound: its login comes first.
        tap(list, R.id.video_coin_number_tv);
        tap(dialog(WxLoginDialog.class), R.id.wx_login);
        bindWeChat();

        // Bound but 0.3 元 is more than the balance: the server refuses and the list stays.
        tap(list, R.id.video_coin_number_tv);
        // The refusal comes back from the server, so the toast is waited for rather than read at
        // once.
        waitUntil(() -> "红包币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(isShown(WithdrawListDialog.class));
        tap(list, R.id.closeIv);

        account("score", 5000);
        list = openList();
        View rich = list.getDialog().getWindow().getDecorView();
        // After account("score", 5000) the list is reopened and its balance waited for, since the
        // new figure arrives after the dialog is shown.
        waitUntil(() -> text(rich, R.id.hb_number_tv).equals("5000"));
        // 5000 coins show as about 0.50, so 10000 coins make one unit of cash here.
        assertEquals("≈0.50元", text(rich, R.id.cash_number_tv));
        assertEquals("可提现", text(row(rich.findViewById(R.id.withdraw_rv), 0), R.id.tips_tv));
        tap(list, R.id.video_coin_number_tv);
        waitUntil(() -> !isShown(WithdrawListDialog.class));
        assertEquals("提现成功，请留意微信到账", ShadowToast.getTextOfLatestToast());
        // The first amount, 0.30, is 3000 coins at that rate: 5000 less 3000 leaves 2000.
        assertEquals("2000", text(activity.getWindow().getDecorView(), R.id.hbMoneyTv));
        // WeChat is already bound, so this withdrawal brings up no login dialog.
        assertFalse(isShown(WxLoginDialog.class));
    }
}
