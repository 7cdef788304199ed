/*
 * Opens the invite tab and waits for the 23000-coin earnings. It then opens the withdraw dialog
 * and binds WeChat after the login dialog demands it. A 2 元 withdrawal lowers the earnings to 3000
 * coins, and a second 2 元 request is refused with the earnings unchanged.
 */
package com.rentebex.zykj.tgxs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.zykj.tgxs.dialogs.InviteDialog;
import com.rentebex.zykj.tgxs.dialogs.InviteWithDrawDialog;
import com.rentebex.zykj.tgxs.dialogs.WxLoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Withdrawing invite earnings: WeChat login first, then the chosen amount leaves the earnings. */
public class InviteWithdrawTest extends AppTest {
    @Test
    public void withdrawsInviteEarnings() {
        home();
        tap(activity.findViewById(R.id.tab3));
        InviteDialog invite = dialog(InviteDialog.class);
        TextView earnings = invite.getDialog().findViewById(R.id.invite_tx_number_tv);
        // The earnings arrive asynchronously. 23000 coins at 10000 coins per 元 is the "2.3元"
        // checked below.
        waitUntil(() -> earnings.getText().toString().equals("23000"));
        tap(invite, R.id.tx_rl);
        InviteWithDrawDialog withdraw = dialog(InviteWithDrawDialog.class);
        View content = withdraw.getDialog().getWindow().getDecorView();
        assertEquals("2.3元", text(content, R.id.cash_number_tv));
        RecyclerView options = withdraw.getDialog().findViewById(R.id.tx_rv);
        // The options adapter is set only once the options have loaded, so it is awaited before
        // counting rows.
        waitUntil(() -> options.getAdapter() != null);
        assertEquals(3, options.getAdapter().getItemCount());
        assertEquals("0.30元", text(row(options, 0), R.id.withdraw_number_tv));
        assertEquals("2元", text(row(options, 2), R.id.withdraw_number_tv));
        assertEquals(View.VISIBLE, row(options, 2).findViewById(R.id.tips_rl).getVisibility());

        // WeChat isn't bound: its login comes first.
        tap(withdraw, R.id.tx);
        // WeChat is not yet bound, so the first tx tap opens WxLoginDialog. bindWeChat then
        // completes the binding so the next tx tap can withdraw.
        tap(dialog(WxLoginDialog.class), R.id.wx_login);
        bindWeChat();

        // Selecting row 2 chooses the 2 元 option. The idle lets the selection settle before tx is
        // tapped.
        tap(row(options, 2));
        idleFor(1000);
        tap(withdraw, R.id.tx);
        // 23000 − 2 × 10000 = 3000 coins, which is the "0.3元" shown next.
        waitUntil(() -> earnings.getText().toString().equals("3000"));
        assertEquals("提现成功，请留意微信到账", ShadowToast.getTextOfLatestToast());
        assertEquals("0.3元", text(content, R.id.cash_number_tv));
        // 0.3 元 left: no option is more than that any longer, and the server refuses 2 元.
        assertEquals(View.GONE, row(options, 0).findViewById(R.id.tips_rl).getVisibility());
        tap(row(options, 2));
        idleFor(1000);
        tap(withdraw, R.id.tx);
        // The refusal arrives asynchronously, so the test waits for its toast and then checks that
        // the earnings still read 3000.
        waitUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3000", earnings.getText().toString());
    }
}
