/*
 * Runs the app's main screen: a splash overlay, a four-tab bar over a two-page pager, two
 * draggable floating buttons, and a burst animation of tab-bar icons. onCreate fills static device
 * and channel fields, builds the tabs and splash, and hands the splash ad frame to
 * AdConfigManager. Later hideSplash lifts the splash, and hadPermission prepares ads, shows a
 * consent dialog, then YSDK init and location lookup. EventBus events on the main thread refresh
 * the cqg float, start the animation, add the try-out float and open the try-out dialog. Float
 * positions are copied into Constants so onResume can restore them.
 */
package com.rentebex.zykj.tgxs.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.ysdk.api.YSDKApi;
import com.umeng.message.PushAgent;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.adUtils.GromoreAd.GMAdManagerHolder;
import com.rentebex.zykj.tgxs.adapters.ViewPagerFragmentAdapter;
import com.rentebex.zykj.tgxs.dialogs.DownloadSuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.FcmDialog;
import com.rentebex.zykj.tgxs.dialogs.GetPermissionDialog;
import com.rentebex.zykj.tgxs.dialogs.LoadingDialog;
import com.rentebex.zykj.tgxs.dialogs.PigDialog;
import com.rentebex.zykj.tgxs.dialogs.RealNameDialog;
import com.rentebex.zykj.tgxs.dialogs.TryoutWithdrawDialog;
import com.rentebex.zykj.tgxs.dialogs.YszcDialog;
import com.rentebex.zykj.tgxs.entitys.ChannelBean;
import com.rentebex.zykj.tgxs.fragments.GameFragment;
import com.rentebex.zykj.tgxs.fragments.RedBagGroupFragment;
import com.rentebex.zykj.tgxs.interfaces.DialogSuperRedBagListener;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.uiMgr.GameManager;
import com.rentebex.zykj.tgxs.uiMgr.RedBagGroupManager;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.ChannelUtils;
import com.rentebex.zykj.tgxs.utils.DownloadUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.TimeUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * mSplashRl covers the screen until hideSplash hides it. mCQGFloatLayout and mHBFloatLayout
     * stay null until addFloatWindow and addFloatWindow2 inflate them, and those null checks keep
     * each float from being added twice.
     */
    public RelativeLayout mSplashRl, mNetErrorRl, mCQGFloatLayout, mHBFloatLayout;
    private FrameLayout contentFl, mSplashAdFl;
    FrameLayout hb_anim_root;
    private ViewPager mViewPager;
    private ImageView sendSuggest, cqgMarkView;
    private TextView tipsTv, cqgTimeTv;
    private LinearLayout tabLayout;
    private RelativeLayout.LayoutParams lLayoutParams, lLayoutParams2;
    /**
     * Four tabs but only two pager pages: indexes 2 and 3 open screens through GameManager instead
     * of paging (see setSelectTab).
     */
    private RelativeLayout[] tabList = new RelativeLayout[4];
    /**
     * initTab applies these labels by index to tab1..tab4, so the order must match tabList.
     */
    private String[] tabTxtList = new String[]{"答题", "红包群", "邀请赚钱", "百元红包"};
    private XXPermissions lXXPermissions;
    private OnPermissionCallback lOnPermissionCallback;
    /**
     * isNever holds the never flag from the last denial. hadPermission gates the try-out float
     * that a Get_RadBag_Config event can add.
     */
    public boolean isNever = false;
    public boolean hadPermission = false;
    /**
     * backEnable stays false until hideSplash, so Back is swallowed during the splash.
     * isFirstTouch makes HOME_Click fire once per activity instance.
     */
    boolean backEnable = false, isFirstTouch = true;
    private DownloadSuperGetRedBagDialog mDownloadSuperGetRedBagDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Time of the last Back press that showed the exit toast; a second press within 1000 ms exits.
     */
    private long firstBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything can post to this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        AppUtils.fullScreen(this);
        AppUtils.hideStatusBar(this);
        // Static reference used elsewhere, e.g. playAnim reads the cqg float position through
        // Constants.MainActivity.
        Constants.MainActivity = this;
        PushAgent.getInstance(this).onAppStart();
        MyApplication.sendUMEvent("Splash");
        // Both calls only fill static fields in NetWorkUtil and Constants, so they run before
        // NetWorkUtil.dayLive is called.
        getWebInfo();
        getChannel();
        NetWorkUtil.dayLive();
        setContentView(R.layout.activity_main);
        // initTabLayout and initView look up views in activity_main, so both must follow
        // setContentView.
        initTabLayout();
        initView();
        // mSplashAdFl is assigned only in initView, so this call must come after it.
        AdConfigManager.setSplashFl(mSplashAdFl);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdConfigManager.getLocalAdInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored coordinate of 0 on either axis counts as unset, so the layout's default
        // position is kept in that case.
        if (mCQGFloatLayout != null && Constants.floatLocation[0] != 0 && Constants.floatLocation[1] != 0) {
            mCQGFloatLayout.setX(Constants.floatLocation[0]);
            mCQGFloatLayout.setY(Constants.floatLocation[1]);
        }
        if (mHBFloatLayout != null && Constants.float2Location[0] != 0 && Constants.float2Location[1] != 0) {
            mHBFloatLayout.setX(Constants.float2Location[0]);
            mHBFloatLayout.setY(Constants.float2Location[1]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GMAdManagerHolder.destroy();
        // cqgHandler reposts itself every second; removing its callbacks ends that loop with the
        // activity.
        if (cqgHandler != null) cqgHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Example: a press at t=0 stores the time and shows the toast; a
        // press at t=800 ms is under 1000, so music stops, onBackPressed runs and the process
        // exits 500 ms later; a press at t=1500 instead restarts the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backEnable) {
                if (System.currentTimeMillis() - firstBackTime < 1000) {
                    MyApplication.stopBgm();
                    onBackPressed();
                    new Handler().postDelayed(() -> {
                        System.exit(0);
                    }, 500);
                } else {
                    firstBackTime = System.currentTimeMillis();
                    ToastUtils.showToast("再次点击退出");
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTabLayout() {
        contentFl = findViewById(R.id.content_fl);
        // The tab bar layout holds both the four tabs and the pager vp; it is inflated without a
        // parent and added to content_fl.
        tabLayout = (LinearLayout) View.inflate(this, R.layout.main_tab_layout, null);
        contentFl.addView(tabLayout);
        // Returning false lets the touch pass on to the views below; the listener only logs the
        // first touch.
        findViewById(R.id.touch_check_view).setOnTouchListener((v, event) -> {
            if (isFirstTouch) {
                MyApplication.sendUMEvent("HOME_Click");
                isFirstTouch = false;
            }
            return false;
        });
        RelativeLayout tab1 = tabLayout.findViewById(R.id.tab1);
        RelativeLayout tab2 = tabLayout.findViewById(R.id.tab2);
        RelativeLayout tab3 = tabLayout.findViewById(R.id.tab3);
        RelativeLayout tab4 = tabLayout.findViewById(R.id.tab4);
        tabList[0] = tab1;
        tabList[1] = tab2;
        tabList[2] = tab3;
        tabList[3] = tab4;
        // initTab reads tabList, so the four tabs must be stored first.
        initTab();
        mViewPager = tabLayout.findViewById(R.id.vp);
        GameFragment game = GameFragment.newInstance();
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        // Page 0 is GameFragment and page 1 RedBagGroupFragment; only these two positions ever
        // reach setCurrentItem.
        adapter.addFragment(game);
        adapter.addFragment(RedBagGroupFragment.newInstance());

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //会多次执行
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through setSelectTab too, so the tab colour follows the page.
                // Positions here are only 0 or 1.
                setSelectTab(position);
                if (position == 1) {
                    MyApplication.sendUMEvent("ClickWxGroup");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
//                        0：手指无操作，处于静止状态
//       　　　　　　1：手指操作中，（按下，滑动）
//        　　　　　2：手指抬起,但是页面还在移动
            }
        });
        // Highlights tab 0 at start.
        setSelectTab(0);
    }

    private void initTab() {
        for (int i = 0; i < tabList.length; i++) {
            RelativeLayout tab = tabList[i];
            // pos copies i so the lambda captures a fixed value for each tab.
            final int pos = i;
            tab.setOnClickListener((v) -> {
                MyApplication.playWav(R.raw.click);
                setSelectTab(pos);
            });

            TextView tv = tab.findViewById(R.id.tab_tv);
            tv.setText(tabTxtList[i]);
        }
    }

    private void setSelectTab(int position) {
        // Tabs 2 and 3 open GameManager screens and return early, leaving the highlight and the
        // current page unchanged.
        if (position == 2) {
            GameManager.getInstance().showInvite();
            return;
        } else if (position == 3) {
            GameManager.getInstance().showLimitDialog();
            return;
        }
        // Recolours all four labels, red for the chosen one and black for the rest.
        for (int i = 0; i < tabList.length; i++) {
            TextView tv = tabList[i].findViewById(R.id.tab_tv);
            if (i == position) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        }
        // A page change here fires onPageSelected, which calls this method again with the same
        // position; the pager is then already on that item, so no further selection is reported.
        mViewPager.setCurrentItem(position);
    }

    /**
     * index must be 0 to 3. Only tab 1's badge gets the translation animation (-10f over 1000 ms).
     */
    public void setTabRedTxt(int index, String txt) {
        TextView tv = tabList[index].findViewById(R.id.red_tv);
        tv.setText(txt);
        tv.setVisibility(View.VISIBLE);
        if (index == 1) {
            ViewUtils.setViewTranslationAnim(tv, -10f, 1000);
        }
    }

    public void setRedVisible(int index, boolean visible) {
        TextView tv = tabList[index].findViewById(R.id.red_tv);
        // GONE, not INVISIBLE, so a hidden badge takes no space.
        tv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void getChannel() {
        // Channel priority: the qd field of the JSON channel file read from the APK, then the
        // clipboard, then "base_channel".
        ChannelBean channelBean = ChannelBean.getEntity(ChannelUtils.getChannelJsonDataFromApk(this, Constants.CHANNEL_FILE_NAME));
        String jsonChannel = "", clipboardChannel = "";
        if (channelBean != null) {
            jsonChannel = channelBean.getQd();
        }
        String channelStr = AppUtils.getStringFromClipboard(this);
        // The clipboard counts only when it contains "hbGame#"; the second '#'-separated field is
        // used. Example: "hbGame#ch01" splits into ["hbGame","ch01"], giving "ch01".
        if (!TextUtils.isEmpty(channelStr) && channelStr.contains("hbGame#")) {
            String[] data = channelStr.split("#");
            if (data.length >= 2) {
                clipboardChannel = data[1];
            }
        }
        if (!TextUtils.isEmpty(jsonChannel)) {
            Constants.Channel = jsonChannel;
        } else if (!TextUtils.isEmpty(clipboardChannel)) {
            Constants.Channel = clipboardChannel;
        } else {
            Constants.Channel = "base_channel";
        }
    }

    private void getWebInfo() {
        // The WebView is created only to read the default user agent and is never attached to the
        // layout.
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        String info = settings.getUserAgentString();
        if (!TextUtils.isEmpty(info)) {
            // These fields, including the dp screen size, are set only when a user agent string is
            // present.
            NetWorkUtil.w = String.valueOf(DpiUtils.getScreenDPWidth());
            NetWorkUtil.h = String.valueOf(DpiUtils.getScreenDPHeight());
            NetWorkUtil.os = "android";
            NetWorkUtil.model = Build.MODEL;
            NetWorkUtil.os_ver = Build.VERSION.RELEASE;
            // webkit stays empty when the user agent has no "Mobile Safari/" marker.
            NetWorkUtil.webkit = "";
            int wkStart = info.indexOf("Mobile Safari/");
            LogUtil.d("web index=" + wkStart);
            if (wkStart >= 0) {
                // 14 is the length of "Mobile Safari/". Example: "... Mobile Safari/537.36" gives
                // a start just after the slash; no space follows, so the end is the string length
                // and webkit becomes "537.36".
                wkStart += 14;
                int wkEnd = info.indexOf(" ", wkStart);
                if (wkEnd < 0) {
                    wkEnd = info.length();
                }
                NetWorkUtil.webkit = info.substring(wkStart, wkEnd);
            }
            LogUtil.d("web w:" + NetWorkUtil.w);
            LogUtil.d("web h:" + NetWorkUtil.h);
            LogUtil.d("web os:" + NetWorkUtil.os);
            LogUtil.d("web model:" + NetWorkUtil.model);
            LogUtil.d("web os_ver:" + NetWorkUtil.os_ver);
            LogUtil.d("web webkit:" + NetWorkUtil.webkit);
        }
    }

    private void initView() {
        hb_anim_root = findViewById(R.id.hb_anim_root);
        mSplashAdFl = findViewById(R.id.splash_fl);
        mSplashRl = findViewById(R.id.splashRl);
        // The empty click listener makes the splash clickable, so it consumes taps that would
        // reach the tabs beneath it.
        mSplashRl.setOnClickListener((v) -> {
        });
        mNetErrorRl = findViewById(R.id.netErrorRl);
        tipsTv = findViewById(R.id.tipsTv);
        sendSuggest = findViewById(R.id.post_msg);
        // The feedback button shows during the splash; hideSplash hides it.
        sendSuggest.setOnClickListener((v) -> gotoSuggest());
        mSplashRl.setVisibility(View.VISIBLE);
        tipsTv.setText(getString(R.string.loading));
    }

    public void hideSplash() {
        LogUtil.d("hideSplash");
        // With canSkip false nothing changes: the splash stays up and Back stays disabled.
        if (AdConfigManager.canSkip) {
            backEnable = true;
            MyApplication.sendUMEvent("Home");
            mSplashRl.setVisibility(View.GONE);
            sendSuggest.setVisibility(View.GONE);
            MyApplication.startBgm();
            // Sets hadPermission without running checkAllPermission, so hadPermission() runs at
            // once and later Get_RadBag_Config events may add the try-out float.
            hadPermission = true;
            hadPermission();
            // The config arrives before the splash ends, so the try-out float is added here.
            if (Constants.sConfigBean != null && Constants.sConfigBean.getConfig().isTryout_open()) {
                addFloatWindow2();
            }
        }
    }

    public void checkAllPermission() {
        LogUtil.i("检查所有权限");
        // Requests every entry of Constants.Permissions.
        lXXPermissions = XXPermissions.with(this).permission(Constants.Permissions);
        lOnPermissionCallback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant (all false) does nothing here; onDenied handles the refused
                // ones. Even a full grant proceeds only if none is permanently denied.
                if (all) {
                    boolean isPermanentDenied = XXPermissions.isPermanentDenied(MainActivity.this, Constants.Permissions);
                    if (isPermanentDenied) {
                        LogUtil.d("权限: 未获得 111");
                    } else {
                        LogUtil.d("权限: 已获得，初始化游戏");
                        MyApplication.sendUMEvent("Check_Permissions_Success");
                        hadPermission = true;
                        hadPermission();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                LogUtil.d("权限: 未获得 123");
                // Events map by position: index 0 to Store, index 1 to Tel, any other to Position,
                // so the order of Constants.Permissions matters.
                for (String pm : permissions) {
                    LogUtil.d("权限: 未获得，" + pm);
                    if (pm.equals(Constants.Permissions[0])) {
                        MyApplication.sendUMEvent("Store_Permissions_Fail");
                    } else if (pm.equals(Constants.Permissions[1])) {
                        MyApplication.sendUMEvent("Tel_Permissions_Fail");
                    } else {
                        MyApplication.sendUMEvent("Position_Permissions_Fail");
                    }
                }
                MainActivity.this.isNever = never;
                // The preference is written as true on every denial, while the field takes the
                // callback's never value.
                SharedPreferencesUtil.putBoolean("isNever", true);
                showGetPermissionDialog();
            }
        };
        lXXPermissions.request(lOnPermissionCallback);
    }

    public void showGetPermissionDialog() {
        MyApplication.sendUMEvent("Show_Permission_Dialog");
        GetPermissionDialog.getInstance().show(getSupportFragmentManager());
    }

    public void hadPermission() {
        // Ads are prepared first. The consent step follows: a stored "Agreed" calls initYSDK
        // directly, otherwise YszcDialog is shown and initYSDK runs when it is dismissed.
        AdConfigManager.prepareLoadAds();
        if (SharedPreferencesUtil.getBoolean("Agreed", false)) {
            initYSDK();
        } else {
            YszcDialog yszcDialog = YszcDialog.getNewInstance();
            yszcDialog.setOnDialogDismissListener(this::initYSDK);
            yszcDialog.show(getSupportFragmentManager());
        }
        //检查定位信息
        AppUtils.startGetLocation(this, (state, address, city, cc) -> {
            Constants.City = city;
            RedBagGroupManager.getInstance().setCity(city);
        });
    }

    private void initYSDK() {
        // Init and the dialogs are skipped once "RealNameed" is stored as true.
        if (!SharedPreferencesUtil.getBoolean("RealNameed", false)) {
            YSDKApi.init();
            showFcmDialog();
        }
    }

    private void showFcmDialog() {
        FcmDialog fcmDialog = FcmDialog.getNewInstance();
        // RealNameDialog is shown only after FcmDialog is dismissed, so the two never overlap.
        fcmDialog.setOnDialogDismissListener(() -> {
            RealNameDialog realNameDialog = RealNameDialog.getNewInstance();
            realNameDialog.show(getSupportFragmentManager());
        });
        fcmDialog.show(getSupportFragmentManager());
    }

    private void gotoSuggest() {
        MyApplication.playWav(R.raw.click);
        // Default 0 lets the first visit through. The window is 10*60*1000 = 600000 ms: a post 5
        // minutes ago shows the toast, one 11 minutes ago opens SuggestActivity.
        long lastPostTime = SharedPreferencesUtil.getLong("last_post_suggest", 0);
        if (System.currentTimeMillis() - lastPostTime < 10 * 60 * 1000) {
            ToastUtils.showToast("反馈已收到，请不要重复提交");
        } else {
            MyApplication.sendUMEvent("Show_Suggest");
            Intent it = new Intent(this, SuggestActivity.class);
            startActivity(it);
        }
    }

    public void checkVersionUpdate() {
        NetWorkUtil.checkUpdate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult:" + requestCode + " - " + resultCode);
        // Request code 1025 re-runs the full permission request.
        if (requestCode == 1025) {
            checkAllPermission();
        } else if (requestCode == DownloadUtil.INSTALL_CODE) {
            //判断下载的是否和选中的游戏相同
            new Thread(() -> {
                PackageInfo newApp = AppUtils.getNewApp();
                LogUtil.i("新安装在应用信息：" + newApp);
                if (mDownloadSuperGetRedBagDialog != null) {
                    // The dialog button stays disabled while the check runs and is re-enabled on
                    // every path.
                    runOnUiThread(() -> mDownloadSuperGetRedBagDialog.setBtnEnable(false));
                    // A null result or another package name re-enables the button without marking
                    // the app installed; only a match calls refreshHadInstalledView.
                    if (newApp == null || !newApp.packageName.equals(Constants.sDownloadEntity.getData().getPackage_name())) {
                        runOnUiThread(() -> {
                            mLoadingDialog.dismiss();
                            mDownloadSuperGetRedBagDialog.setBtnEnable(true);
                        });
                        return;
                    }
                    runOnUiThread(() -> {
                        mLoadingDialog.dismiss();
                        mDownloadSuperGetRedBagDialog.refreshHadInstalledView();
                        mDownloadSuperGetRedBagDialog.setBtnEnable(true);
                    });
                } else {
                    // With no try-out dialog, only the loading dialog is dismissed, if one was
                    // created.
                    runOnUiThread(() -> {
                        if (mLoadingDialog != null) mLoadingDialog.dismiss();
                    });
                }
            }).start();
        }
    }

    /**
     * Runs on the main thread, so the view changes below need no posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            refreshCQG();
        } else if (event.getCode() == MessageEvent.EventCode.Play_Hb_Anim) {
            // Acts only while the PlayHbAnim flag is set and this activity is on top; playAnim
            // clears the flag.
            if (Constants.PlayHbAnim && Constants.TopActivity == this) {
                if (Constants.sUserInfoBean != null
                        && Constants.sUserInfoBean.getScore() >= 3000
                        && SharedPreferencesUtil.getBoolean("auto_show_withdraw", true)) {
                    SharedPreferencesUtil.putBoolean("auto_show_withdraw", false);
                    GameManager.getInstance().showWithdrawList();
                }
                LogUtil.d("Mainactivity playAnim");
                playAnim();
            }
        } else if (event.getCode() == MessageEvent.EventCode.Get_RadBag_Config) {
            // Before hideSplash sets hadPermission this event does nothing; hideSplash checks the
            // same config itself, and whichever runs last adds the float, with addFloatWindow2
            // ignoring a second call.
            if (hadPermission) {
                if (Constants.sConfigBean != null && Constants.sConfigBean.getConfig().isTryout_open()) {
                    addFloatWindow2();
                }
            }
        } else if (event.getCode() == MessageEvent.EventCode.Get_Download_Info) {
            // Posted by a tap on the try-out float once download info is present.
            showTryoutDialog();
        }
    }

    public void addFloatWindow() {
        if (mCQGFloatLayout != null) {
            return;
        }
        LogUtil.d("addFloatWindow");
        RelativeLayout rl = findViewById(R.id.root_view);
        // Inflated without a parent, then added with explicit params: 45x65 dp at the bottom-right
        // corner, 100 dp up and 10 dp in.
        mCQGFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_layout, null);
        lLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lLayoutParams.width = DpiUtils.dipTopx(45);
        lLayoutParams.height = DpiUtils.dipTopx(65);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams.bottomMargin = DpiUtils.dipTopx(100);
        lLayoutParams.rightMargin = DpiUtils.dipTopx(10);
        rl.addView(mCQGFloatLayout, lLayoutParams);
        cqgTimeTv = mCQGFloatLayout.findViewById(R.id.cqg_time_tv);
        cqgMarkView = mCQGFloatLayout.findViewById(R.id.cqg_mark);
        ViewUtils.setViewScaleAnim(cqgMarkView, 0.8f, 1, 1000);
        // Called only after both views are found, since refreshCQG returns early while either is
        // null.
        refreshCQG();

        mCQGFloatLayout.setOnTouchListener(mOnTouchListener);
        // Read straight after addView, before any layout pass; onResume treats a 0 coordinate as
        // unset.
        Constants.floatLocation[0] = mCQGFloatLayout.getX();
        Constants.floatLocation[1] = mCQGFloatLayout.getY();
    }

    public void refreshCQG() {
        if (cqgMarkView == null || cqgTimeTv == null) {
            return;
        }
        // isCqg is true only with user info and a positive getPiggy_wallet. Then the mark shows,
        // the text is fixed and the countdown stops; otherwise the text comes from
        // TimeUtil.getTomTimesString and the countdown restarts.
        boolean isCqg = Constants.sUserInfoBean != null && Constants.sUserInfoBean.getPiggy_wallet() > 0;
        cqgMarkView.setVisibility(isCqg ? View.VISIBLE : View.GONE);
        cqgTimeTv.setText(isCqg ? "可领取" : TimeUtil.getTomTimesString());
        if (!isCqg) {
            startCQGHandler();
        } else if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
    }

    public float[] getFloatLocation() {
        // null before the cqg float is added; playAnim uses this to send every icon to the tab-bar
        // target.
        if (mCQGFloatLayout == null) {
            return null;
        }
        float[] lFloats = new float[2];
        lFloats[0] = mCQGFloatLayout.getX();
        lFloats[1] = mCQGFloatLayout.getY();
        return lFloats;
    }

    Handler cqgHandler = null;

    private void startCQGHandler() {
        // Cancels any earlier loop, so this method leaves only one running.
        if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
        // currTime is captured once, so the same-day check compares against the start of this
        // loop, not the previous tick.
        long currTime = System.currentTimeMillis();
        cqgHandler = new Handler();
        // Each second: while still the same day as currTime the countdown text is refreshed; after
        // the day changes, each tick calls NetWorkUtil.refreshUserInfo. The loop ends when its
        // callbacks are removed or cqgTimeTv is null.
        cqgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cqgTimeTv != null) {
                    if (TimeUtil.isToday(currTime)) {
                        cqgTimeTv.setText(TimeUtil.getTomTimesString());
                    } else {
                        NetWorkUtil.refreshUserInfo();
                    }
                    cqgHandler.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }

    public void addFloatWindow2() {
        if (mHBFloatLayout != null) {
            return;
        }
        LogUtil.d("addFloatWindow2");
        RelativeLayout rl = findViewById(R.id.root_view);
        // Mirrors addFloatWindow on the left side; here the scale animation runs on the whole
        // layout.
        mHBFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_2_layout, null);
        lLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lLayoutParams2.width = DpiUtils.dipTopx(45);
        lLayoutParams2.height = DpiUtils.dipTopx(65);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams2.bottomMargin = DpiUtils.dipTopx(100);
        lLayoutParams2.leftMargin = DpiUtils.dipTopx(10);
        rl.addView(mHBFloatLayout, lLayoutParams2);
        ViewUtils.setViewScaleAnim(mHBFloatLayout, 0.8f, 1, 1000);

        mHBFloatLayout.setOnTouchListener(mOnTouchListener);
        Constants.float2Location[0] = mHBFloatLayout.getX();
        Constants.float2Location[1] = mHBFloatLayout.getY();
    }

    public void hideFloatWindow2() {
        RelativeLayout rl = findViewById(R.id.root_view);
        // mHBFloatLayout keeps its reference, so a later addFloatWindow2 returns early and does
        // not add the float again.
        rl.removeView(mHBFloatLayout);
    }

    /**
     * Shared by both floats; a view id of cqg_float picks the cqg float and any other id is
     * treated as the try-out float. It returns true, so the view gets the whole gesture.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        private int mTouchStartX, mTouchStartY;
        private float old_x, old_y;
        private long startTouchTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps the raw pointer start and the view's position, so moves are measured
                    // from the press, not from the previous move.
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    old_x = v.getX();
                    old_y = v.getY();
                    startTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int movedX = (int) event.getRawX();
                    int movedY = (int) event.getRawY();
                    int distanceX = movedX - mTouchStartX;
                    int distanceY = movedY - mTouchStartY;
                    // Example: a press at raw (300,800) with the view at (900,1200), then a move
                    // to (250,700), puts the view at (850,1100).
                    v.setX(old_x + distanceX);
                    v.setY(old_y + distanceY);
                    if (v.getId() == R.id.cqg_float) {
                        Constants.floatLocation[0] = mCQGFloatLayout.getX();
                        Constants.floatLocation[1] = mCQGFloatLayout.getY();
                    } else {
                        Constants.float2Location[0] = mHBFloatLayout.getX();
                        Constants.float2Location[1] = mHBFloatLayout.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long endTouchTime = System.currentTimeMillis();
                    long touchDuration = endTouchTime - startTouchTime;
                    // A tap is any press shorter than 100 ms, however far it moved; longer presses
                    // only drag.
                    if (touchDuration < 100) {
                        if (v.getId() == R.id.cqg_float) {
                            MyApplication.playWav(R.raw.click);
                            if (Constants.sUserInfoBean != null) {
                                PigDialog.getNewInstance().show(Constants.TopActivity.getSupportFragmentManager());
                            }
                        } else {
                            // With no download info yet, the info is fetched first; otherwise the
                            // Get_Download_Info event opens the try-out dialog.
                            if (Constants.sDownloadEntity == null) {
                                NetWorkUtil.getDownloadInfo();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Get_Download_Info));
                            }
                        }
                    }
                    break;
            }
            return true;
        }

    };

    public void playAnim() {
        // Cleared first, so a missing header view still does not replay on the next event.
        Constants.PlayHbAnim = false;
        View headView = GameManager.getInstance().getHbRlView();
        if (headView == null) {
            return;
        }
        int[] location = new int[2];
        headView.getLocationInWindow(location);
        LogUtil.d("目标的位置：x=" + location[0] + " y=" + location[1]);
        // Translations are offsets from screen centre. Example: width 1080, height 1920, header
        // left 40, window y 200, 10 dp = 30 px: x = -540+40+30 = -470 and y = -960+200-30 = -790.
        float mTargetX = -DpiUtils.getWidth() / 2 + headView.getLeft() + DpiUtils.dipTopx(10);
        float mTargetY = -DpiUtils.getHeight() / 2 + location[1] - DpiUtils.dipTopx(10);
        LogUtil.d("目标位置：x=" + mTargetX + " y=" + mTargetY);
        RelativeLayout mRootRl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.hb_anim_1, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hb_anim_root.addView(mRootRl, layoutParams);

        float[] mCqgLocation = Constants.MainActivity.getFloatLocation();
        float mCqgX = 0, mCqgY = 0;
        int mHbCount = 0;
        if (mCqgLocation != null) {
            // When the cqg float exists the first five icons fly to it and the rest to the tab-bar
            // target; with five or fewer icons, all go to the float.
            mHbCount = 5;
            LogUtil.d("存钱罐目标的位置：x=" + mCqgLocation[0] + " y=" + mCqgLocation[1]);
            mCqgX = mCqgLocation[0] - DpiUtils.getWidth() / 2;
            mCqgY = mCqgLocation[1] - DpiUtils.getHeight() / 2;
        }
        int childCount = mRootRl.getChildCount();

        int maxSize = DpiUtils.getWidth() / 3;
        final List<Float> mXList = new ArrayList<>();                //第一阶段移动的x
        final List<Float> mXList2 = new ArrayList<>();                //第二阶段移动的x
        final List<Float> mYList = new ArrayList<>();                //第一阶段移动的y
        final List<Float> mYList2 = new ArrayList<>();                //第二阶段移动的y

        int quarterChildCount = childCount / 4;
        boolean controlIsLeft, controlIsUp = true;
        for (int i = 0; i < childCount; i++) {
            // Children in (q, 2q] or from 3q onward get a negative x, the rest positive. Example:
            // 8 children, q = 2: indexes 3, 4, 6 and 7 are negative; 0, 1, 2 and 5 positive.
            controlIsLeft = !(i > quarterChildCount && (i <= quarterChildCount * 2 || i >= quarterChildCount * 3));
            // Each offset magnitude is random in [0, width/3).
            float mX = (float) (Math.random() * maxSize * (controlIsLeft ? 1 : -1));
            // The first half, up to childCount/2 inclusive, get a positive y; the rest negative.
            controlIsUp = i <= childCount / 2;
            float mY = (float) (Math.random() * maxSize * (controlIsUp ? 1 : -1));
            mXList.add(mX);
            mYList.add(mY);

            if (i < mHbCount) {
                mXList2.add(mCqgX);
                mYList2.add(mCqgY);
            } else {
                mXList2.add(mTargetX);
                mYList2.add(mTargetY);
            }
        }
        // Stage one over 1000 ms, decelerating: each icon moves from the centre to its random
        // offset while scaling from 0.8 to 1.0.
        ValueAnimator m1 = ValueAnimator.ofFloat(0, 1.0f);
        m1.setInterpolator(new DecelerateInterpolator());
        m1.setDuration(1000);
        m1.addUpdateListener(animation -> {
            float mP = animation.getAnimatedFraction();
            for (int j = 0; j < childCount; j++) {
                float x = mP * mXList.get(j);
                float y = mP * mYList.get(j);
                float s = 0.8f + 0.2f * mP;
                View child = mRootRl.getChildAt(j);  //得到每一个view 然后给他的translation赋值
                child.setTranslationX(x);
                child.setTranslationY(y);
                child.setScaleX(s);
                child.setScaleY(s);
            }

        });

        ValueAnimator m2 = ValueAnimator.ofFloat(0, 1.0f);                //第二阶段，缩小并飞向钱包
        m2.setInterpolator(new AccelerateInterpolator());
        m2.setDuration(600);
        m2.addUpdateListener(animation -> {
            float mP2 = animation.getAnimatedFraction();
            for (int j = 0; j < childCount; j++) {
                //起始值加改变值乘以百分比
                float x2 = mXList.get(j) + (mXList2.get(j) - mXList.get(j)) * mP2;
                float y2 = mYList.get(j) + (mYList2.get(j) - mYList.get(j)) * mP2;
                // Scale falls from 1 to 0 as the icon reaches its target.
                float s2 = 1f - mP2;
                View child = mRootRl.getChildAt(j);  //得到每一个view 然后给他的translation赋值
                child.setTranslationX(x2);
                child.setTranslationY(y2);
                child.setScaleX(s2);
                child.setScaleY(s2);

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // m2 starts only when m1 finishes, so stage two begins from the exact stage-one end point.
        animatorSet.play(m1).before(m2);
        animatorSet.start();
        // Added after start but still called, since the end comes on a later frame. removeAllViews
        // clears every overlay in hb_anim_root, not just this one.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hb_anim_root.removeAllViews();
            }
        });
    }

    private void showTryoutDialog() {
        if (Constants.sConfigBean.getConfig() != null) {
            // A new dialog per call; the field is what onActivityResult uses to update it after an
            // install.
            mDownloadSuperGetRedBagDialog = DownloadSuperGetRedBagDialog.getNewInstance();
            mDownloadSuperGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                @Override
                public void close() {
                    mDownloadSuperGetRedBagDialog.dismiss();
                }

                @Override
                public void cantSuperDouble() {

                }

                @Override
                public void getAward(boolean isSuperDouble) {

                }

                @Override
                public void withdraw() {
                    TryoutWithdrawDialog.getNewInstance().show(getSupportFragmentManager());
                }

                @Override
                public void showVideo() {
                    // The loading dialog stays up until onActivityResult dismisses it for
                    // DownloadUtil.INSTALL_CODE.
                    mLoadingDialog = LoadingDialog.getInstance();
                    mLoadingDialog.show(getSupportFragmentManager());
                    // Downloads the APK named after the game when not yet downloaded, else starts
                    // the install.
                    if (!Constants.sDownloadEntity.isHadDownload()) {
                        DownloadUtil.downloadApk(mActivity, Uri.parse(Constants.sDownloadEntity.getData().getLink()), Constants.sDownloadEntity.getData().getGame_name() + ".apk");
                    } else {
                        DownloadUtil.installApk(mActivity);
                    }
                }
            });
            mDownloadSuperGetRedBagDialog.show(getSupportFragmentManager());
        }
    }
}
