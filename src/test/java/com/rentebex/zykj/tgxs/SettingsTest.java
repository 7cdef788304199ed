/*
 * Drives the settings page under Robolectric. From the home screen it opens AboutUsActivity
 * through the avatar row and checks the account details. It then toggles the background-music and
 * sound switches, checking both the stored preference and the app's music player, and finally
 * opens the two agreement pages. musicPlays reads MyApplication's static player by reflection, and
 * opened turns the intent a tap started into a set-up activity, so each check follows the tap that
 * caused it.
 */
package com.rentebex.zykj.tgxs;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.activitys.AboutUsActivity;
import com.rentebex.zykj.tgxs.activitys.XyActivity;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (home avatar → AboutUsActivity): music and sound switches, privacy policy and agreement. */
public class SettingsTest extends AppTest {

    /**
     * Reads the private static sBgmMp by reflection. A null player counts as silent, so the result
     * is true only when a player exists and reports that it is playing.
     */
    private static boolean musicPlays() throws ReflectiveOperationException {
        Field bgm = MyApplication.class.getDeclaredField("sBgmMp");
        bgm.setAccessible(true);
        return bgm.get(null) != null && ((MediaPlayer) bgm.get(null)).isPlaying();
    }

    /** Opens the activity the last tap in that activity started. */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each call matches exactly one tap. If
        // nothing was started it returns null, and the next line fails with a NullPointerException
        // rather than an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built with the same intent the app sent, so it receives the same extras
        // as it would on a device.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void switchesAndAgreementTexts() throws Exception {
        home();
        assertTrue(musicPlays());
        tap(activity.findViewById(R.id.headRl));
        AboutUsActivity about = opened(activity, AboutUsActivity.class);
        View page = about.getWindow().getDecorView();
        assertEquals("10001", text(page, R.id.user_id));
        assertEquals("游客10001", text(page, R.id.user_name));
        assertEquals("1.0.0", text(page, R.id.app_version));

        assertEquals("开", text(page, R.id.bgm_is_open));
        tap(page.findViewById(R.id.bgm_ll));
        assertEquals("关", text(page, R.id.bgm_is_open));
        // The default passed is the opposite of the expected value, so the check passes only if
        // the key was actually written; the check after the second tap uses the same trick.
        assertFalse(SharedPreferencesUtil.getBoolean("bgm_is_open", true));
        assertFalse(musicPlays());
        // Switched off, the music stays off when the app asks for it again (as after the splash).
        MyApplication.startBgm();
        assertFalse(musicPlays());
        tap(page.findViewById(R.id.bgm_ll));
        assertEquals("开", text(page, R.id.bgm_is_open));
        assertTrue(SharedPreferencesUtil.getBoolean("bgm_is_open", false));
        assertTrue(musicPlays());

        assertEquals("开", text(page, R.id.wav_is_open));
        tap(page.findViewById(R.id.wav_ll));
        assertEquals("关", text(page, R.id.wav_is_open));
        assertFalse(SharedPreferencesUtil.getBoolean("wav_is_open", true));

        tap(page.findViewById(R.id.ystk_ll));
        // Both agreement pages are XyActivity, so the title text is what tells them apart. Their
        // intents are read from about, not from the home activity.
        View policy = opened(about, XyActivity.class).getWindow().getDecorView();
        assertEquals("隐私政策", text(policy, R.id.tittle_tv));
        assertTrue(text(policy, R.id.txt).contains("本应用尊重并保护所有使用服务用户的个人隐私权"));
        // The agreement row is on the same about page, so its intent is again the next one started
        // by about.
        tap(page.findViewById(R.id.yhxy_ll));
        View agreement = opened(about, XyActivity.class).getWindow().getDecorView();
        assertEquals("服务协议", text(agreement, R.id.tittle_tv));
        assertTrue(text(agreement, R.id.txt).startsWith("在此特别提醒您认真阅读、充分理解本《服务使用协议》"));
    }
}
