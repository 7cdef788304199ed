/*
 * Opens the red bag group tab and enters the first group, building RedBagGroupActivity from the
 * intent the tap queued. It claims the red bag in the first chat message through
 * SuperGetRedBagDialog and a video, then sends a text message. The claim's dialogs are looked up
 * on the group activity, since that activity shows them.
 */
package com.rentebex.zykj.tgxs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.zykj.tgxs.activitys.RedBagGroupActivity;
import com.rentebex.zykj.tgxs.adapters.MessageRvAdapter;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab "红包群": the groups, a group's chat, claiming a red bag there and sending a message. */
public class RedBagGroupTest extends AppTest {
    @Test
    public void claimsARedBagAndSendsAMessage() {
        home();
        tap(activity.findViewById(R.id.tab2));
        RecyclerView groups = activity.findViewById(R.id.group_rv);
        // The tab lists three groups, the first and last of which are checked by name.
        assertEquals(3, groups.getAdapter().getItemCount());
        assertEquals("世界群", text(row(groups, 0), R.id.item_group_name));
        assertEquals("相亲相爱一家人", text(row(groups, 2), R.id.item_group_name));

        tap(row(groups, 0));
        // The tap only queues an intent, and Robolectric builds and sets up the group activity
        // from it.
        RedBagGroupActivity group = Robolectric.buildActivity(RedBagGroupActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View screen = group.getWindow().getDecorView();
        assertEquals("世界群", text(screen, R.id.item_group_name));
        RecyclerView messages = group.findViewById(R.id.group_rv);
        // Ten red bags from the server's robots, and a welcome.
        idleFor(1000);
        // This is a lower bound, ten red bags plus the welcome, so extra messages added during the
        // idle do not fail it.
        assertTrue(messages.getAdapter().getItemCount() >= 11);
        boolean welcome = false;
        // The welcome's position is not fixed, so every item is scanned through the adapter's
        // data, and the |= keeps the flag true once it is found.
        for (int i = 0; i < messages.getAdapter().getItemCount(); i++) {
            welcome |= ((MessageRvAdapter) messages.getAdapter()).getData(i).getMsg().startsWith("欢迎来到");
        }
        assertTrue(welcome);

        assertEquals("看视频领红包", text(row(messages, 0), R.id.video_tv));
        tap(row(messages, 0));
        tap(dialog(group, SuperGetRedBagDialog.class), R.id.getRedBagIv);
        watchRewardVideo();
        dialog(group, GetRedBagSuccessDialog.class);
        // 150 coins, doubled by the video.
        assertEquals("300", text(screen, R.id.hbMoneyTv));
        // After the claim, the first message's label changes to the claimed text.
        assertEquals("已领取", text(row(messages, 0), R.id.video_tv));

        EditText input = group.findViewById(R.id.et);
        // An empty send shows the empty-message toast and adds nothing.
        tap(group.findViewById(R.id.send));
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("大家好");
        tap(group.findViewById(R.id.send));
        // The sent text is appended as the last item, and the input is cleared.
        int last = messages.getAdapter().getItemCount() - 1;
        assertEquals("大家好", text(row(messages, last), R.id.type_txt_tv));
        assertEquals("", input.getText().toString());
    }
}
