package com.rentebex.zykj.tgxs;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.rentebex.zykj.tgxs.dialogs.DownloadSuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.LoadingDialog;
import com.rentebex.zykj.tgxs.dialogs.TryoutWithdrawDialog;
import com.rentebex.zykj.tgxs.dialogs.WxLoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The try-out float: download the offered game, install it, play it over five minutes, withdraw. */
public class TryoutTest extends AppTest {
    private static final String GAME = "com.tryout.game";

    @Test
    public void downloadsInstallsPlaysAndWithdraws() throws Exception {
        account("score", 3000);
        // As on a device, the public Download folder is in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        home();
        // The float reads raw touches, so a click would not reach it.
        touch(activity.mHBFloatLayout);
        DownloadSuperGetRedBagDialog offer = dialog(DownloadSuperGetRedBagDialog.class);
        // The download starts; the device's download manager fetches the file and reports it done.
        // (No looper turn before that: the app's progress thread posts an event on every poll.)
        offer.getDialog().findViewById(R.id.getRedBagIv).performClick();
        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        // The last request is the one the click enqueued.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        assertEquals("http://127.0.0.1:18080/tryout/game.apk", request.getUri().toString());
        assertTrue((request.getAllowedNetworkTypes() & DownloadManager.Request.NETWORK_WIFI) != 0);
        // The test does the download manager's work: it fetches the file from the local server
        // into the request's destination. It creates the folders first because they may not exist
        // yet.
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Size, progress and status make the app's query see a complete download. The broadcast
        // carries the id the app enqueued.
        request.setTotalSize(apk.length());
        request.setBytesSoFar(apk.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idleFor(100);
        assertTrue(isShown(LoadingDialog.class));

        // The package installer installs the game (with a launcher activity) and returns.
        Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", install.getType());
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(activity.getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        shadowOf(activity).receiveResult(install, Activity.RESULT_OK, null);
        waitUntil(() -> !isShown(LoadingDialog.class));
        // btn_tx03 means the offer now opens the installed game.
        assertEquals(R.mipmap.btn_tx03, image(offer, R.id.getRedBagIv));

        // Back from the game too soon: the task fails.
        play(offer, 60);
        assertEquals("试玩时间不足，任务失败", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(DownloadSuperGetRedBagDialog.class));

        // The float again: the installed game is remembered; over five minutes in it earn the withdrawal.
        touch(activity.mHBFloatLayout);
        offer = dialog(DownloadSuperGetRedBagDialog.class);
        assertEquals(R.mipmap.btn_tx03, image(offer, R.id.getRedBagIv));
        // 301 s is just over the 300 needed.
        play(offer, 301);
        TryoutWithdrawDialog withdraw = dialog(TryoutWithdrawDialog.class);
        tap(withdraw, R.id.open);
        tap(dialog(WxLoginDialog.class), R.id.wx_login);
        bindWeChat();
        tap(withdraw, R.id.open);
        // 3000 down to 0: the withdrawal takes the whole balance.
        waitUntil(() -> text(R.id.hbMoneyTv).equals("0"));
        assertEquals("提现成功，请留意微信到账", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(TryoutWithdrawDialog.class));
    }

    /** Opens the game from the offer and comes back after that many seconds. */
    private void play(DownloadSuperGetRedBagDialog offer, int seconds) {
        // One second of clock is let pass before the offer is tapped.
        idleFor(1000);
        tap(offer, R.id.getRedBagIv);
        assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Pausing and stopping, then restarting and resuming, acts as leaving for the game and
        // coming back. The clock advanced in between is the play time.
        controller.pause().stop();
        // The 1000L keeps the product in long.
        idleFor(seconds * 1000L);
        controller.restart().resume();
        idleFor(100);
    }

    private static int image(DownloadSuperGetRedBagDialog dialog, int id) {
        return shadowOf(((ImageView) dialog.getDialog().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A short tap on a view that reads touches itself. */
    private void touch(View v) {
        assertTrue(v != null && v.isShown());
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the same time and point (5, 5), inside the view, so it reads as a
        // short tap and never as a long press or a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(100);
    }
}
