package com.rentebex.zykj.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import gameserver.GameServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the README's start command (pom.xml execution "start"; no assertions): starts the
 * server stand-in and the app as a launcher does, plays the steps of -Dsteps, and after the start and
 * each step prints what the screen shows and writes target/screens/NN-step.png. The app's clock runs
 * one second per step; network answers come in before it moves on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class RunApp {
    /**
     * Writes straight to the process's standard output with autoflush and UTF-8, so the Chinese
     * screen texts print as they are and each line appears as soon as a step runs.
     */
    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's activities from bottom to top; the last one is on screen. start() reports intents
     * for other packages and keeps them out of this list.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The last package-archive intent that went outside the app. An install: step answers it once
     * and then clears it.
     */
    private Intent installRequest;
    /**
     * The toast already printed, so show() reports each toast only once.
     */
    private Toast lastToast;
    /**
     * shot numbers the screenshots from 00. downloads counts the download manager requests already
     * handled.
     */
    private int shot, downloads;

    @Test
    public void run() throws Exception {
        // The server is started before the app, so the app's first requests find it.
        GameServer.start();
        // Frames come as the clock moves and don't move it (a running animation would).
        ShadowChoreographer.setPaused(true);
        // No decoder here: the looping music gets a long clip (ShadowMediaPlayer doubles its events per loop).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // As on a device, the public Download folder is in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Old screenshots are deleted first, so the folder holds only this run's files. listFiles
        // gives null while the folder doesn't exist yet.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        out.println("== start");
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The start gets the same one second of clock as each step.
        settle(1000);
        show("start");
        // Steps are split on whitespace. An unset or blank -Dsteps gives one empty string, which
        // is skipped, so only the start screen is shown.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            out.println("== " + step);
            play(step);
            settle(1000);
            // The run ends once the last activity has closed, because show() needs an activity on
            // top.
            if (stack.isEmpty()) {
                out.println("  the app has closed");
                return;
            }
            show(step);
        }
    }

    private void play(String step) throws Exception {
        Activity top = stack.get(stack.size() - 1).get();
        List<Dialog> dialogs = dialogs(top);
        // While a dialog is open, only the top dialog takes taps, typing and back.
        Window window = dialogs.isEmpty() ? top.getWindow() : dialogs.get(dialogs.size() - 1).getWindow();
        if (step.equals("back")) {
            // Back is sent as a down and then an up to the window's callback, as the hardware key
            // sends it.
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) window.getCallback().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        } else if (step.startsWith("wait:")) {
            // wait:1.5 runs the clock 1500 ms more, on top of the second that every step gets.
            settle((long) (Double.parseDouble(step.substring(5)) * 1000));
        } else if (step.equals("wx")) {
            // The WeChat app answers the app's SendAuth request in the form the OpenSDK's handleIntent accepts.
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            // The current time makes each code differ from the last.
            resp.code = "code" + System.currentTimeMillis();
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            // The answer goes to wxapi.WXEntryActivity in the app's own package, where the WeChat
            // app delivers its answers.
            start(new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity").putExtras(extras)
                    .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                    .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                    .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                    .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm")));
        } else if (step.startsWith("install:")) {
            // The user installs an app with a launcher activity (from the package installer, or the advertised one while a video shows).
            String pkg = step.substring(8);
            // A bare package with only its name, which is enough for the package manager to list
            // it as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            ShadowPackageManager pm = shadowOf(app.getPackageManager());
            pm.installPackage(info);
            // The package gets a launcher activity named <pkg>.Main, so a launch intent for it
            // resolves.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, launcher);
            // The package installer returns to the app that waits for it (request 7754).
            if (installRequest != null) shadowOf(stack.get(0).get()).receiveResult(installRequest, Activity.RESULT_OK, null);
            // Cleared so that a later install: step without a new request delivers no result.
            installRequest = null;
        } else if (step.startsWith("away:")) {
            // The user switches to the app that was opened and comes back after that many seconds.
            stack.get(stack.size() - 1).pause().stop();
            settle((long) (Double.parseDouble(step.substring(5)) * 1000));
            stack.get(stack.size() - 1).restart().resume();
        } else if (step.startsWith("text:")) {
            // text:X taps the first visible TextView whose whole text equals X; a partial match
            // doesn't count.
            View v = shown(window.getDecorView(), t -> t instanceof TextView && ((TextView) t).getText().toString().equals(step.substring(5)));
            if (v != null) tap(window, v);
            else out.println("  (not on screen: " + step.substring(5) + ")");
        } else {
            // A bare step taps the view with that id name. "type:name=value" splits at the first
            // '=', so the value may itself contain '='. "video" means the dialog button button1.
            String[] field = step.startsWith("type:") ? step.substring(5).split("=", 2) : new String[]{step.equals("video") ? "button1" : step};
            // The app's own ids come first and android ids such as button1 second. getIdentifier
            // gives 0 for an unknown name, and id 0 then matches no view.
            int named = app.getResources().getIdentifier(field[0], "id", app.getPackageName());
            int id = named != 0 ? named : app.getResources().getIdentifier(field[0], "id", "android");
            View v = shown(window.getDecorView(), t -> id != 0 && t.getId() == id);
            // Typing goes only into an EditText, and a tap takes no value; any other case is
            // reported as not on screen.
            if (field.length == 2 && v instanceof EditText) ((EditText) v).setText(field[1]);
            else if (field.length == 1 && v != null) tap(window, v);
            else out.println("  (not on screen: " + field[0] + ")");
        }
    }

    /** The device's download manager: fetches each new request's URL into its destination, marks it successful and reports it. */
    private void download() throws Exception {
        ShadowDownloadManager manager = shadowOf(app.getSystemService(DownloadManager.class));
        // downloads carries over between calls, so each request is fetched only once, in the order
        // the app made them.
        for (; downloads < manager.getRequestCount(); downloads++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(downloads));
            File file = new File(request.getDestination().getPath());
            // The destination folder may not exist yet.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Total size and bytes so far are both the file length, so a progress poll reads
            // complete.
            request.setTotalSize(file.length());
            request.setBytesSoFar(file.length());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            // The broadcast is sent after the status is set, so a receiver that queries the
            // request finds it successful.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
            out.println("  (downloaded " + request.getUri() + ")");
        }
    }

    /** A finger's tap on the middle of the view's part on screen, through the window as the touch screen delivers it. */
    private static void tap(Window window, View v) {
        Rect at = new Rect();
        // Only the visible part counts, so a view that is partly cut off is tapped in the middle
        // of what shows.
        v.getGlobalVisibleRect(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.getCallback().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.exactCenterX(), at.exactCenterY(), 0));
        }
    }

    /** The first view on screen that the step picks. */
    private static View shown(View v, Predicate<View> which) {
        // A hidden view hides its whole subtree, so nothing under it is searched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first with the parent before its children, and a match must have
        // some part on screen.
        if (which.test(v) && v.getGlobalVisibleRect(new Rect())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper's clock in 100 ms ticks; before each tick, running HTTP calls finish and their answers are handled. */
    private void settle(long millis) throws Exception {
        // The time is rounded up to whole 100 ms ticks: 1500 ms is 15 ticks and 150 ms is 2.
        for (long ms = 0; ms < millis; ms += 100) {
            // The loop repeats until no OkHttp call thread exists and no glide thread is running.
            // The 10 ms sleep lets their callbacks post to the main looper.
            do {
                idle();
                Thread.sleep(10);
                // OkHttp names a thread after the call it runs; Glide's loader threads wait when idle.
            } while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http")
                    || t.getName().startsWith("glide-") && t.getState() == Thread.State.RUNNABLE));
            // The clock moves only once the network is quiet, so delayed tasks see the answers
            // that came in before them.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Activity changes are picked up once per tick.
            follow();
        }
    }

    /**
     * Runs the main looper's due tasks one by one; a download that a task asks for is done before the next
     * (the app polls its progress without a pause, and each poll posts a task).
     */
    private void idle() throws Exception {
        // download() runs after every task, since one task may enqueue a request and the next one
        // may poll it.
        for (ShadowLooper main = shadowOf(Looper.getMainLooper()); !main.isIdle(); download()) main.runOneTask();
    }

    /** Finished activities close and the one below comes back; activities the app starts open on top. */
    private void follow() throws Exception {
        // Several activities may finish in one tick. An activity that is resumed here but is
        // itself finishing is closed on the next pass.
        while (!stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        }
        // Every activity started during the tick opens, in the order it was started.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) start(i);
    }

    private void start(Intent intent) throws Exception {
        // An implicit intent, or one for another package, is not run, and the stack stays as it
        // is.
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            out.println("  (opens outside the app: " + intent + ")");
            // An APK intent is kept so that a later install: step can answer it.
            if ("application/vnd.android.package-archive".equals(intent.getType())) installRequest = intent;
            return;
        }
        // The activity below is stopped before the new one is created and resumed by setup().
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
    }

    /** The shown dialogs of that activity, the top one last. */
    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // getShownDialogs lists a dialog once per show, so removing it before adding keeps a
            // single entry at its latest place.
            list.remove(d);
            // Dismissed dialogs stay in the shadow's list; only the ones still showing count.
            if (c == activity && d.isShowing()) list.add(d);
        }
        return list;
    }

    private void show(String step) throws Exception {
        Activity top = stack.get(stack.size() - 1).get();
        View screen = top.getWindow().getDecorView();
        out.println("  " + top.getClass().getSimpleName() + ":");
        texts(screen, "    ");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog d : dialogs(top)) {
            out.println("  dialog:");
            View v = d.getWindow().getDecorView();
            texts(v, "    ");
            // Drawn over the screen where the window manager puts it, dimming what is behind.
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            // For example, a dimAmount of 0.6 gives alpha 153 over the whole screen.
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect at = new Rect();
            // For example, a CENTER dialog of 300x200 on the 720x1520 screen lands at left 210,
            // top 660, before the lp.x/lp.y offsets.
            Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
        }
        Toast toast = ShadowToast.getLatestToast();
        // Toasts are compared by identity, not text, so a new toast with the same text prints
        // again.
        if (toast != null && toast != lastToast) out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        // '/' and ':' become '_' in file names, so the fourth shot, "wait:2", is written as
        // "03-wait_2.png".
        File png = new File("target/screens", String.format("%02d-%s.png", shot++, step.replaceAll("[/:]", "_")));
        png.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("  -> " + png);
    }

    /** Prints the texts of the views on screen, and as [id name] those that take taps. */
    private void texts(View v, String indent) {
        // As in shown(), a hidden view or one with no part on screen prints nothing, and neither
        // do its children.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
        // Resource ids carry a package byte (0x01..0x7f); generated ones don't.
        String id = v.isClickable() && v.getId() >= 0x01000000 ? "[" + v.getResources().getResourceEntryName(v.getId()) + "]" : null;
        // An empty EditText prints its hint in parentheses.
        CharSequence text = v instanceof EditText && ((EditText) v).length() == 0 ? "(" + ((EditText) v).getHint() + ")" : v instanceof TextView ? ((TextView) v).getText() : "";
        // Each line takes the form "[id] text", "[id]" or "text".
        if (id != null || text.length() > 0) out.println(indent + (id == null ? text : text.length() == 0 ? id : id + " " + text));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
    }
}
