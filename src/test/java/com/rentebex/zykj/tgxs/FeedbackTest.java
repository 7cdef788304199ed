/*
 * Drives the feedback flow under Robolectric: the kfIv button (or the splash's post_msg) starts
 * SuggestActivity, whose send button refuses empty content and otherwise posts it and finishes the
 * page. After a send, the time stored under "last_post_suggest" blocks further taps: they show a
 * toast and start nothing. The tests read what GameServer recorded through reflection. They push
 * the stored time back ten minutes to end the block without waiting.
 */
package com.rentebex.zykj.tgxs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rentebex.zykj.tgxs.activitys.SuggestActivity;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (home kfIv or the splash's post_msg → SuggestActivity), held for ten minutes once sent. */
public class FeedbackTest extends AppTest {

    /**
     * Takes the next queued intent from the current activity's shadow, checks that it targets
     * SuggestActivity, and builds that activity with setup() so its views exist. Each call
     * consumes one queued intent, so it must follow exactly one tap that started the page.
     */
    private SuggestActivity openSuggest() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuggestActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
    }

    /** The feedback the server stand-in holds (it has no route that reads it back). */
    @SuppressWarnings("unchecked")
    private static List<String> serverFeedback() throws ReflectiveOperationException {
        // The "feedback" field is looked up on the declared type of GameServer's field "s", and
        // get(null) works because "s" is static. Renaming either field fails only at run time,
        // with NoSuchFieldException.
        Field state = GameServer.class.getDeclaredField("s");
        state.setAccessible(true);
        Field feedback = state.getType().getDeclaredField("feedback");
        feedback.setAccessible(true);
        return (List<String>) feedback.get(state.get(null));
    }

    @Test
    public void sentOnceThenHeldForTenMinutes() throws Exception {
        home();
        tap(activity.findViewById(R.id.kfIv));
        SuggestActivity suggest = openSuggest();
        // With empty content, the page shows the prompt toast, stays open and sends nothing to the
        // server.
        tap(suggest.findViewById(R.id.send));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
        assertTrue(serverFeedback().isEmpty());
        ((EditText) suggest.findViewById(R.id.content_et)).setText("题目太简单了");
        tap(suggest.findViewById(R.id.send));
        // Sending completes asynchronously, so the toast and the server list are checked only once
        // the page is finishing.
        waitUntil(suggest::isFinishing);
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("题目太简单了"), serverFeedback());

        tap(activity.findViewById(R.id.kfIv));
        assertEquals("反馈已收到，请不要重复提交", ShadowToast.getTextOfLatestToast());
        // A blocked tap must start no activity, so the shadow's queue is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Ten minutes later.
        SharedPreferencesUtil.putLong("last_post_suggest", SharedPreferencesUtil.getLong("last_post_suggest", 0) - 10 * 60 * 1000);
        // Subtracting 10 × 60 × 1000 = 600000 ms makes the send look ten minutes old, so this tap
        // opens the page again, which openSuggest's class check confirms.
        tap(activity.findViewById(R.id.kfIv));
        openSuggest();
    }

    /** The splash's button, while the app is still loading, opens the same page and keeps the same hold. */
    @Test
    public void splashButtonIsHeldToo() {
        // start() is used instead of home(), so the tap goes to the splash's button while the app
        // is still loading.
        start();
        View postMsg = activity.findViewById(R.id.post_msg);
        tap(postMsg);
        SuggestActivity suggest = openSuggest();
        ((EditText) suggest.findViewById(R.id.content_et)).setText("一直在加载");
        tap(suggest.findViewById(R.id.send));
        waitUntil(suggest::isFinishing);
        // The same post_msg view is tapped again, and the block set by the send refuses it just as
        // it refuses kfIv.
        tap(postMsg);
        assertEquals("反馈已收到，请不要重复提交", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
