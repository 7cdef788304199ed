package com.rentebex.zykj.tgxs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.zykj.Constants;

import com.rentebex.zykj.tgxs.activitys.MainActivity;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.dialogs.FcmDialog;
import com.rentebex.zykj.tgxs.dialogs.RealNameDialog;
import com.rentebex.zykj.tgxs.dialogs.RealNameSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.YszcDialog;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.ViewUtils;
import com.rentebex.zykj.tgxs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does, against the server stand-in on 127.0.0.1, and lets the main
 * looper and the network settle. Each test class runs in its own JVM (pom.xml), so the app's
 * static state starts fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** A well-formed ID number (check digit and birth date valid). */
    protected static final String ID_NUMBER = "11010519491231002X";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() {
        // One server serves the whole class; the reset before each test gives each test a fresh
        // account.
        GameServer.start();
    }

    @Before
    public void freshAccount() {
        GameServer.reset();
        // The host has no media decoder: every sound is an hour-long clip (a short looping one would keep the looper busy).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    @After
    public void closeApp() {
        // Only when the test started the app; closes it down so the next test starts clean.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Launches MainActivity (the splash shows). */
    protected MainActivity start() {
        // Test methods of a class share the app's static state: start as a fresh process would
        // (the repeat-click guard's last time too, as the clock restarts with each test).
        NetWorkUtil.userDataLoaded = false;
        AdConfigManager.canSkip = false;
        try {
            Field lastClick = ViewUtils.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            // Far in the past, so the first tap passes the 500 ms guard. MIN_VALUE / 2 keeps now -
            // last from overflowing, which MIN_VALUE would not.
            lastClick.set(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup runs create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Launches MainActivity and waits for the splash to end with the user's data in. */
    protected MainActivity launch() {
        start();
        waitUntil(() -> NetWorkUtil.userDataLoaded && activity.findViewById(R.id.splashRl).getVisibility() == View.GONE);
        return activity;
    }

    /** First start through privacy consent, the anti-addiction notice and real name to the home screen. */
    protected MainActivity home() {
        launch();
        tap(dialog(YszcDialog.class), R.id.agree);
        passRealName();
        return activity;
    }

    /** The anti-addiction notice, then real name with a well-formed ID number. */
    protected void passRealName() {
        tap(dialog(FcmDialog.class), R.id.know);
        DialogFragment realName = dialog(RealNameDialog.class);
        ((EditText) realName.getDialog().findViewById(R.id.name_et)).setText("张三");
        ((EditText) realName.getDialog().findViewById(R.id.id_number_et)).setText(ID_NUMBER);
        // dialog() below waits for the success dialog and fails after 15 s if it never shows.
        tap(realName, R.id.submit);
        tap(dialog(RealNameSuccessDialog.class), R.id.close);
    }

    /** Runs the main looper (and its clock) until the condition holds; network answers come from other threads. */
    protected void waitUntil(BooleanSupplier condition) {
        // 15 s of real time, not looper time, because the answers come from real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Each round moves the looper clock 50 ms so delayed posts run; the sleep gives
            // network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the last change posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock run, for countdowns and delayed steps. */
    protected void idleFor(long millis) {
        // Runs only the main looper; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The open dialog of that class, waiting for it to be shown. */
    protected <T extends DialogFragment> T dialog(Class<T> cls) {
        return dialog(activity, cls);
    }

    /** The open dialog of that class in another activity of the app. */
    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T dialog(FragmentActivity in, Class<T> cls) {
        // An array so the lambda can store what it finds.
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : in.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its Dialog exists, so one added but not yet created
                // is skipped; the last match wins.
                if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    protected boolean isShown(Class<? extends DialogFragment> cls) {
        // No waiting here: pending tasks are run once, then the answer is taken as it stands.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isShowing is checked too, since a dialog can exist without being on screen.
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return true;
        }
        return false;
    }

    protected void tap(DialogFragment dialog, int id) {
        tap(dialog.getDialog().findViewById(id));
    }

    protected void tap(View view) {
        assertNotNull(view);
        view.performClick();
        // idle runs what the click posted but doesn't move the clock; use idleFor for delayed
        // steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at that adapter position, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 100 ms of looper time lets the scroll and layout finish before the holder is looked up.
        idleFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the row wasn't laid out, e.g. when the position is past the end.
        assertNotNull(holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view on the home screen. */
    protected String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The WeChat app answers the login request with an authorisation code; waits until the account is bound. */
    protected void bindWeChat() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Builds an intent as the WeChat app would send it: the response bundle plus the SDK's
        // token, version, package and checksum extras.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"))).setup();
        // Done when the user info shows the WeChat binding.
        waitUntil(() -> Constants.sUserInfoBean.isWx_bind());
    }

    /** Sets a field of the server stand-in's account (no route of the server sets it). */
    protected static void account(String field, Object value) throws ReflectiveOperationException {
        Field state = GameServer.class.getDeclaredField("s");
        state.setAccessible(true);
        // The name must match the account field exactly; a rename fails with NoSuchFieldException.
        Field f = state.getType().getDeclaredField(field);
        f.setAccessible(true);
        // state.get(null) reads the static field, and the account object is changed in place.
        f.set(state.get(null), value);
    }

    /** Watches the stand-in's reward video to its end ("关闭"). */
    protected void watchRewardVideo() {
        // Waits until the newest dialog is showing and has a positive button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null);
        Dialog video = ShadowDialog.getLatestDialog();
        tap(video.findViewById(android.R.id.button1));
    }
}
