package com.rentebex.zykj.tgxs;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.dialogs.FcmDialog;
import com.rentebex.zykj.tgxs.dialogs.RealNameDialog;
import com.rentebex.zykj.tgxs.dialogs.RealNameFailDialog;
import com.rentebex.zykj.tgxs.dialogs.RealNameSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SignInDialog;
import com.rentebex.zykj.tgxs.dialogs.UpdateDialog;
import com.rentebex.zykj.tgxs.dialogs.YszcDialog;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start (splash, consent, anti-addiction notice, real name, home) and the update offer. */
public class FirstStartTest extends AppTest {

    @Test
    public void firstStartReachesHomeWithUserData() throws Exception {
        // Set before launch, so the first user-info load brings 12345 to hbMoneyTv.
        account("score", 12345);
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.splashRl).getVisibility());
        tap(dialog(YszcDialog.class), R.id.agree);
        assertTrue(SharedPreferencesUtil.getBoolean("Agreed", false));
        tap(dialog(FcmDialog.class), R.id.know);
        DialogFragment realName = dialog(RealNameDialog.class);
        ((EditText) realName.getDialog().findViewById(R.id.name_et)).setText("张三");
        tap(realName, R.id.submit);
        // A name alone is refused, and the dialog stays open until an ID number is given.
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(isShown(RealNameDialog.class));
        ((EditText) realName.getDialog().findViewById(R.id.id_number_et)).setText(ID_NUMBER);
        tap(realName, R.id.submit);
        tap(dialog(RealNameSuccessDialog.class), R.id.close);
        assertTrue(SharedPreferencesUtil.getBoolean("RealNameed", false));

        assertEquals("第1关", text(R.id.levelTv));
        assertEquals("一年有几个季节？", text(R.id.questionTv));
        assertEquals("12345", text(R.id.hbMoneyTv));
        // The server's 60 s countdown is running.
        String countdown = text(R.id.online_hb).trim();
        // Must be under a minute and change within 2 s. The message carries the actual text if the
        // match fails.
        assertTrue(countdown, countdown.matches("00:[0-5]\\d"));
        idleFor(2000);
        assertFalse(countdown.equals(text(R.id.online_hb).trim()));
        // The piggy-bank float holds the server's unclaimed savings.
        assertEquals("可领取", text(activity.findViewById(R.id.cqg_float), R.id.cqg_time_tv));
    }

    /** The server offers 1.0.1 to the app's 1.0.0; "更新" opens the store. */
    @Test
    public void newerVersionIsOffered() {
        launch();
        UpdateDialog update = dialog(UpdateDialog.class);
        assertEquals("最新版本：1.0.1", text(update.getDialog().getWindow().getDecorView(), R.id.newVersionTv));
        tap(update, R.id.updateTv);
        // The store link names this app's package.
        assertEquals("market://details?id=com.rentebex.zykj.tgxs", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(isShown(UpdateDialog.class));
    }

    @Test
    public void disagreeingEndsTheApp() {
        launch();
        DialogFragment consent = dialog(YszcDialog.class);
        // exitStatus traps System.exit, so disagreeing must ask for status 0 without ending the
        // test JVM.
        assertEquals(0, exitStatus(() -> consent.getDialog().findViewById(R.id.disagree).performClick()));
        assertFalse(SharedPreferencesUtil.getBoolean("Agreed", false));
        assertFalse(isShown(FcmDialog.class));
    }

    @Test
    public void malformedIdIsRefusedAndEndsTheApp() {
        launch();
        tap(dialog(YszcDialog.class), R.id.agree);
        tap(dialog(FcmDialog.class), R.id.know);
        DialogFragment realName = dialog(RealNameDialog.class);
        // With both fields empty, the name is checked first.
        tap(realName, R.id.submit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) realName.getDialog().findViewById(R.id.name_et)).setText("张三");
        // Wrong check character (the well-formed one ends in X).
        ((EditText) realName.getDialog().findViewById(R.id.id_number_et)).setText("110105194912310021");
        tap(realName, R.id.submit);
        DialogFragment fail = dialog(RealNameFailDialog.class);
        assertFalse(isShown(RealNameSuccessDialog.class));
        assertFalse(SharedPreferencesUtil.getBoolean("RealNameed", false));
        // Acknowledging the failure also exits with status 0.
        assertEquals(0, exitStatus(() -> fail.getDialog().findViewById(R.id.know).performClick()));
    }

    /**
     * Later starts skip consent, and skip the notice and real name only once real name has
     * passed. Play time and the entry count carry over within a day and restart on a new one.
     */
    @Test
    public void laterStartsSkipWhatIsDone() {
        // Yesterday: five starts, ten minutes played.
        SharedPreferencesUtil.putLong("last_into_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        SharedPreferencesUtil.putInt("TodayIntoTimes", 5);
        SharedPreferencesUtil.putLong("today_total_time", 600000);
        // A last entry 24 h ago is on another day, so the count restarts at 1 and play time at 0.
        restart();
        assertEquals(1, Constants.sTodayIntoTimes);
        assertEquals(0, Constants.sTodayPlayTime);
        tap(dialog(YszcDialog.class), R.id.agree);
        tap(dialog(FcmDialog.class), R.id.know);
        dialog(RealNameDialog.class);

        // Left at real name: the next start asks again, without consent.
        restart();
        // Same day: the count goes on to 2. Play time is still 0 because nothing has stored it
        // yet.
        assertEquals(2, Constants.sTodayIntoTimes);
        assertEquals(0, Constants.sTodayPlayTime);
        assertFalse(isShown(YszcDialog.class));
        passRealName();
        // Today's play so far is stored when the sign-in page shows the online tiers.
        tap(activity.findViewById(R.id.signInRL));
        dialog(SignInDialog.class);

        restart();
        assertEquals(3, Constants.sTodayIntoTimes);
        // Play time stored at the sign-in page carries over to this start.
        assertTrue(Constants.sTodayPlayTime > 0);
        // Gives any dialog time to show before the checks that none did.
        idleFor(1000);
        assertFalse(isShown(YszcDialog.class));
        assertFalse(isShown(FcmDialog.class));
        assertFalse(isShown(RealNameDialog.class));
        assertEquals("第1关", text(R.id.levelTv));
    }

    /** A new process: the Application starts again, then the launcher opens MainActivity. */
    private void restart() {
        // The old activity is torn down before Application.onCreate runs again on the same
        // instance, so the start-up work is redone.
        if (controller != null) controller.pause().stop().destroy();
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        launch();
    }

    /** Runs the tap and returns the status it asked System.exit for (-1: none), keeping the JVM alive. */
    private static int exitStatus(Runnable tap) {
        // Stays -1 when the tap never calls System.exit.
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // checkExit records the status and throws, which aborts the exit. checkPermission allows
        // everything else, because the default would refuse ordinary calls. On Java 18 and later
        // setSecurityManager needs -Djava.security.manager=allow, or it throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        // The SecurityException thrown by checkExit ends the tap and is swallowed below.
        try {
            tap.run();
        } catch (SecurityException ignored) {
        } finally {
            // Restored even when the tap throws, so later tests run without the trap.
            System.setSecurityManager(old);
        }
        return status[0];
    }
}
