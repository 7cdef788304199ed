/*
 * Sets up the app process: onCreate records the process name and stops early outside the main
 * process. In the main process it initialises preferences, updates the daily play-time and entry
 * counters, and starts a foreground/background poll that pauses and restarts looping background
 * music. It then registers a connectivity receiver, builds the shared OkHttpClient, and
 * initialises the push helper, AppLog and the WeChat API. A static instance set in onCreate backs
 * getContext and getApplication, so every static helper here depends on onCreate having run first.
 * The audio helpers and the settings screen share the bgm_is_open and wav_is_open preference keys.
 */
package com.rentebex.zykj;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.broadcast.NetworkStateReceiver;
import com.rentebex.zykj.tgxs.interfaces.NetChangeListener;
import com.rentebex.zykj.tgxs.network.MyHttpLoggingInterceptor;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.push.PushHelper;
import com.rentebex.zykj.tgxs.utils.DeviceIdUtil;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.TimeUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application implements NetChangeListener {

    /**
     * Assigned at the start of onCreate; getContext and getApplication throw a
     * NullPointerException if called before then.
     */
    private static MyApplication mainApplication;
    public static Context getContext() {
        return mainApplication.getApplicationContext();
    }

    public static Context getApplication() {
        return mainApplication;
    }

    /**
     * Built by initNet in the main process only, so it stays null in any other process of the app.
     */
    public static OkHttpClient OkHttpClient;
    /**
     * Set from getProcessName in onCreate; it can become null, which isMainProcess treats the same
     * as empty.
     */
    public static String ProcessName = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Finds this process's name by matching its pid against the running-process list; returns null
     * if the list is null or no entry matches.
     */
    private String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == android.os.Process.myPid() && info.processName != null) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * True only when the recorded name equals the package name, which is the default process name;
     * an empty or null name counts as not main.
     */
    private static boolean isMainProcess() {
        if (TextUtils.isEmpty(ProcessName)) return false;
        return ProcessName.equals(getContext().getPackageName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        DeviceIdUtil.getInstance().init(this);
        // The name must be stored before isMainProcess runs on the next line; secondary processes
        // skip all remaining setup, preferences included, which is why the static audio helpers
        // repeat the check.
        ProcessName = getProcessName(getContext());
        LogUtil.d("进程名：" + ProcessName);
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行");
            return;
        }

        // Must run before the counter code below and before any audio helper reads a preference.
        SharedPreferencesUtil.init(this, getPackageName() + "_SP", Context.MODE_APPEND);
        Constants.sTodayPlayStartTime = System.currentTimeMillis();
        // On the same day as the stored record, the accumulated play time and entry count are
        // restored; on a new day both reset to 0. The count is then incremented and saved, so a
        // third launch in one day stores 3.
        if (TimeUtil.isTheSameDay()) {
            Constants.sTodayPlayTime = SharedPreferencesUtil.getLong("today_total_time", 0);
            Constants.sTodayIntoTimes = SharedPreferencesUtil.getInt("TodayIntoTimes", 0);
        } else {
            Constants.sTodayPlayTime = 0;
            SharedPreferencesUtil.putLong("today_total_time", 0);
            Constants.sTodayIntoTimes = 0;
        }
        Constants.sTodayIntoTimes++;
        SharedPreferencesUtil.putInt("TodayIntoTimes", Constants.sTodayIntoTimes);
        LogUtil.i("当日进入次数=" + Constants.sTodayIntoTimes);

        startListenerApp();
        startListenerNetWork();
        initNet();

        initUM();
        initJLSDK();
        initWx();
    }

    private void initNet() {
        // Messages from the interceptor are logged under the "api message" tag; connect, read and
        // write each time out after 5 seconds.
        MyHttpLoggingInterceptor logging = new MyHttpLoggingInterceptor(message -> Log.i("api message",message));
        OkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The unique ID comes from DeviceIdUtil, which relies on the init call at the top of onCreate.
     */
    public void initJLSDK() {
        InitConfig config = new InitConfig("YOUR_JL_APP_ID", "base_channel");
        config.setUriConfig(0);
        config.setEnablePlay(true);
        //数据通过AB测试下发
        config.setAbEnable(true);
        //开启自动采集
        config.setAutoStart(true);
        //初始化前传入自己的唯一ID
        AppLog.setUserUniqueID(DeviceIdUtil.getInstance().getPhoneID());
        AppLog.init(this, config);
    }

    /**
     * Reports a registration event with the same channel name given to InitConfig.
     */
    public static void registerJL() {
        GameReportHelper.onEventRegister("base_channel", true);
    }

    /**
     * Calls preInit before init, both with the application context, so it needs onCreate to have
     * set the static instance.
     */
    public static void initUM(){
        PushHelper.preInit(MyApplication.getContext());
        PushHelper.init(MyApplication.getContext());
    }

    /**
     * Passing a null map routes the event to the no-map branch, which also posts it to
     * NetWorkUtil.
     */
    public static void sendUMEvent(String eventName){
        sendUMEvent(eventName,null);
    }

    /**
     * Drops empty names and the nine listed names. With a map, the event goes to MobclickAgent
     * with its attributes, and only Level or PassLevel events whose "level" value is 8 or less are
     * also posted with the level appended: Level with level "3" posts "Level3", while level "9"
     * posts nothing. The level value must be a String of digits, since it is cast and parsed.
     * Without a map, every passing event is posted by name.
     */
    public static void sendUMEvent(String eventName, Map value){
        if (!TextUtils.isEmpty(eventName)
                && !eventName.equals("PassSuperDialog")
                && !eventName.equals("OtherSuperDialog")
                && !eventName.equals("PassSuperDoubleGet")
                && !eventName.equals("OtherSuperDialogDoubleGet")
                && !eventName.equals("PassSuperPtGet")
                && !eventName.equals("PassSuperClose")
                && !eventName.equals("SignOnlineGet")
                && !eventName.equals("SignOk")
                && !eventName.equals("OtherSuperDialogPtGet")) {
            LogUtil.d("sendUMEvent:"+eventName);
            if (value != null) {
                MobclickAgent.onEvent(MyApplication.getContext(), eventName, value);
                if (eventName.equals("Level") || eventName.equals("PassLevel")) {
                    String lv = (String) value.get("level");
                    if (!TextUtils.isEmpty(lv) && Integer.parseInt(lv) <= 8) {
                        NetWorkUtil.postEvent(eventName + value.get("level"));
                    }
                }
            } else {
                MobclickAgent.onEvent(MyApplication.getContext(), eventName);
                NetWorkUtil.postEvent(eventName);
            }
        }
    }

    /**
     * Polls every 100 ms. The handler is bound to the thread calling onCreate, so only the first
     * run happens on the new thread and every later run is posted back to that thread. Music
     * changes only on a transition; because appIsRunBackground starts false, a launch straight
     * into the foreground starts no music here, only a later return from the background does.
     */
    private void startListenerApp() {
        Handler lHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (appIsRunBackground && !appIsBackground()) {
                    LogUtil.d("应用在前台");
                    appIsRunBackground = false;
                    startBgm();
                } else if (!appIsRunBackground && appIsBackground()) {
                    LogUtil.d("应用在后台");
                    appIsRunBackground = true;
                    stopBgm();
                }
                lHandler.postDelayed(this,100l);
            }
        }).start();

    }

    /**
     * Last state seen by the poll in startListenerApp; false until the app is first seen in the
     * background.
     */
    public static boolean appIsRunBackground;

    /**
     * Gives false only when the entry named after the package has IMPORTANCE_FOREGROUND; a null
     * process list or no matching entry gives true.
     */
    public static boolean appIsBackground() {
        boolean background = true;
        ActivityManager ams = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ams.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.processName.equals(getContext().getPackageName())) {
                    //判断app进程的重要性，不同的状态：前台，后台，可视...
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        //前台
                        background = false;
                    } else {
                        //后台
                        background = true;
                    }
                }
            }
        }
        return background;
    }

    /**
     * Connectivity broadcasts reach onConnect and onDisConnect through the receiver's listener;
     * both only log.
     */
    private void startListenerNetWork() {
        NetworkStateReceiver stateReceiver = new NetworkStateReceiver();
        stateReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(stateReceiver, filter);
    }

    @Override
    public void onConnect() {
        LogUtil.d("网络连接");
    }

    @Override
    public void onDisConnect() {
        LogUtil.d("网络断开");
    }

    /**
     * Built lazily by playWav with a single stream, so at most one effect sounds at a time.
     */
    private static SoundPool mSoundPool;
    /**
     * The one looping player; playBGM releases any earlier one before creating the next, while
     * stopBgm only pauses it.
     */
    private static MediaPlayer sBgmMp;

    /**
     * Checks the music preference itself as well as its callers. A null descriptor retries after
     * one second; the descriptor is closed once setDataSource has it, and prepare runs
     * synchronously before playback starts at 30% volume on both channels.
     */
    private static void playBGM(int resId) {
        if (!isMainProcess()) return;
        boolean isOpen = SharedPreferencesUtil.getBoolean("bgm_is_open", true);
        if (isOpen) {
            if (sBgmMp != null) {
                sBgmMp.pause();
                sBgmMp.release();
                sBgmMp = null;
            }
            try {
                AssetFileDescriptor fd = MyApplication.getContext().getResources().openRawResourceFd(resId);
                if (fd == null) {
                    LogUtil.d("背景音乐文件获取失败");
                    //如果背景音乐播放失败1秒 后重新播放
                    new Handler().postDelayed(() -> playBGM(resId), 1000);
                    return;
                }
                sBgmMp = new MediaPlayer();
                sBgmMp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
                sBgmMp.prepare();
                sBgmMp.setLooping(true);
                sBgmMp.setVolume(0.3f, 0.3f);
                sBgmMp.start();
                LogUtil.d("背景音乐 开始播放");
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Pauses and then replaces the current player, so music restarts from the beginning of
     * R.raw.bg instead of resuming.
     */
    public static void startBgm() {
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行 startBgm");
            return;
        }
        boolean isOpen = SharedPreferencesUtil.getBoolean("bgm_is_open", true);
        if (isOpen) {
            LogUtil.d("背景音乐：start");
            stopBgm();
            playBGM(R.raw.bg);
        }
    }

    /**
     * Pauses without releasing, so the player's resources stay held until the next startBgm
     * releases it and builds a new one.
     */
    public static void stopBgm() {
        if (!isMainProcess()) {
            LogUtil.d("不在主进程内，跳过执行 stopBgm");
            return;
        }
        if (sBgmMp != null) {
            LogUtil.d("背景音乐：stop");
            sBgmMp.pause();
        }
    }

    //播放音效
    public static void playWav(int resId) {
        // Each call loads the resource again and plays it once loading completes, at half volume
        // on both channels, priority 1, no loop and normal rate.
        if (!isMainProcess()) return;
        boolean isOpen = SharedPreferencesUtil.getBoolean("wav_is_open", true);
        if (isOpen) {
            if (mSoundPool == null) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(1);
                AudioAttributes.Builder attr = new AudioAttributes.Builder();
                attr.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
                attr.setUsage(AudioAttributes.USAGE_MEDIA);
                builder.setAudioAttributes(attr.build());
                mSoundPool = builder.build();
            }
            final int soundId = mSoundPool.load(getContext(), resId, 1);
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> mSoundPool.play(soundId, 0.5f, 0.5f, 1, 0, 1.0f));
        }
    }

    /**
     * Creates the API object with the app ID and registers it; the receiver for the refresh
     * broadcast only logs.
     */
    private void initWx() {
        Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(), Constants.WX_APP_ID, true);
        Constants.wx_api.registerApp(Constants.WX_APP_ID);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("微信已注册");
            }
        };
        registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Does nothing until initWx has set the API, which happens only in the main process; the
     * request asks for the snsapi_userinfo scope.
     */
    public static void wxLogin() {
        if (Constants.wx_api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login_action";
            Constants.wx_api.sendReq(req);
        }
    }

}
