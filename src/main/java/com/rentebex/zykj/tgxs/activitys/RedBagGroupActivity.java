/*
 * Shows one chat group of red-packet messages, chosen by the integer type from the launching
 * intent, and keeps its list in step with events posted on EventBus. Text typed by the user and a
 * once-a-day welcome message are handed to RedBagGroupManager for the matching type; the list
 * itself only grows when an Add_*_Msg event for that type arrives. Tapping an unclaimed packet
 * opens a chain of dialogs that claims it over the network, marks the message as taken and
 * refreshes the coin balance. Two draggable floating widgets share one touch listener that saves
 * their positions in Constants. playAnim flies the children of an inflated layer from the screen
 * centre toward the balance view and the main screen's piggy bank widget.
 */
package com.rentebex.zykj.tgxs.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sheldonchen.itemdecorations.decorations.LinearLayoutDivider;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adapters.MessageRvAdapter;
import com.rentebex.zykj.tgxs.dialogs.DownloadSuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.LoadingDialog;
import com.rentebex.zykj.tgxs.dialogs.PigDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.WithdrawDialog;
import com.rentebex.zykj.tgxs.dialogs.WithdrawListDialog;
import com.rentebex.zykj.tgxs.entitys.GroupBean;
import com.rentebex.zykj.tgxs.entitys.MessageBean;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.interfaces.DialogGetRedBagCallBack;
import com.rentebex.zykj.tgxs.interfaces.DialogSuperRedBagListener;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.uiMgr.RedBagGroupManager;
import com.rentebex.zykj.tgxs.utils.AndroidBug5497Workaround;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.StatusBarCompat;
import com.rentebex.zykj.tgxs.utils.TimeUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;
import com.rentebex.zykj.tgxs.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, and publishes itself as
 * Constants.GroupActivity for the span between the two.
 */
public class RedBagGroupActivity extends BaseActivity {

    /**
     * Handed to MessageRvAdapter in initMsgRv; every later append here is followed by
     * notifyItemInserted with the new last index, so list positions and adapter positions stay
     * aligned.
     */
    private List<MessageBean> mBeanList = new ArrayList<>();

    /**
     * Read from the "data" extra; it must be present, because onCreate calls getMsgList and
     * getName on it with no null check.
     */
    private GroupBean mGroupBean;
    private RecyclerView mRecyclerView;
    private MessageRvAdapter mMessageRvAdapter;
    private EditText mEditText;
    private TextView hbMoneyTv;
    private DownloadSuperGetRedBagDialog mDownloadSuperGetRedBagDialog;

    private LoadingDialog mLoadingDialog;

    /**
     * Group kind, 1, 2 or 3, from the "type" extra with default 1. It decides which EventBus codes
     * onEvent accepts and which RedBagGroupManager add method receives new messages; any other
     * value matches none of the branches.
     */
    int type;

    /**
     * MAIN thread mode delivers the event on the UI thread, so the handler can touch the list, the
     * adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // && binds tighter than ||, so each code is paired with its own type; for example
        // Add_City_Msg is acted on only when type is 2.
        if (event.getCode() == MessageEvent.EventCode.Add_World_Msg && type == 1 || event.getCode() == MessageEvent.EventCode.Add_City_Msg && type == 2 || event.getCode() == MessageEvent.EventCode.Add_Family_Msg && type == 3) {
            MessageBean messageBean = (MessageBean) event.getData();
            if (messageBean != null) {
                mBeanList.add(messageBean);
                // Notifying at the new last index and then scrolling keeps the newest message in
                // view.
                mMessageRvAdapter.notifyItemInserted(mBeanList.size() - 1);
                mRecyclerView.scrollToPosition(mMessageRvAdapter.getItemCount() - 1);
            }
        } else if (event.getCode() == MessageEvent.EventCode.Get_Hb_World_Group && type == 1 || event.getCode() == MessageEvent.EventCode.Get_Hb_City_Group && type == 2 || event.getCode() == MessageEvent.EventCode.Get_Hb_Family_Group && type == 3) {
            MessageBean messageBean = (MessageBean) event.getData();
            if (messageBean != null) {
                // indexOf relies on MessageBean.equals, so only a message equal to one already in
                // the list gets its row redrawn to show its claimed state; a result of -1 skips
                // the update.
                int indexOf = mBeanList.indexOf(messageBean);
                if (indexOf >= 0 && indexOf < mBeanList.size()) {
                    mMessageRvAdapter.notifyItemChanged(indexOf);
                }
            }
        } else if (event.getCode() == MessageEvent.EventCode.Refresh_UserInfo) {
            // A user-info refresh can change the piggy wallet, so the floating widget's label and
            // ticker are recomputed.
            refreshCQG();
        } else if (event.getCode() == MessageEvent.EventCode.Play_Hb_Anim) {
            // Plays only when the global flag is set and this instance is Constants.TopActivity,
            // so a group screen covered by another activity ignores the event.
            if (Constants.PlayHbAnim && Constants.TopActivity == this) {
                LogUtil.d("RedBagGroupActivity playAnim");
                playAnim();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy; without it the subscriber would outlive
        // the screen.
        EventBus.getDefault().register(this);
        // onDestroy clears this global only while it still points to this instance, so a newer
        // group screen is not wiped by an older one closing.
        Constants.GroupActivity = this;
        AppUtils.fullScreen(this);
        AppUtils.setStatusBarMode(this, true);
        // The callback scrolls to the last message; it uses mRecyclerView and mMessageRvAdapter,
        // which initMsgRv assigns further down this method.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content), () -> mRecyclerView.scrollToPosition(mMessageRvAdapter.getItemCount() - 1));
        setContentView(R.layout.activity_red_bag_group);
        mGroupBean = (GroupBean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 1);
        // Container for the coin animation: playAnim adds a full-size layer here and removes
        // everything in it when the animation ends.
        hb_anim_root = findViewById(R.id.hb_anim_root);
        hbMoneyTv = findViewById(R.id.hbMoneyTv);
        findViewById(R.id.hbRl).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            showWithdrawList();
        });
        // Shows the user's score on the balance label, if user info is already loaded.
        refreshRedCoin();
        // Seeded before initMsgRv builds the adapter, so the first layout already shows the
        // group's stored messages.
        mBeanList.addAll(mGroupBean.getMsgList());
        //空出状态栏位置
        View statusBarView = findViewById(R.id.status_view);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams(); // 获取当前控件的布局对象
        linearParams.height = StatusBarCompat.getStatusBarHeight(this);  // 设置高度
        statusBarView.setLayoutParams(linearParams); // 设置当前控件布局
        //群名称
        ((TextView) findViewById(R.id.item_group_name)).setText(mGroupBean.getName());
        //返回按钮
        findViewById(R.id.back).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            onBackPressed();
        });
        //发送按钮
        findViewById(R.id.send).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            sendMyMsg();
        });
        //输入框
        mEditText = findViewById(R.id.et);
        initMsgRv();
        // Delayed by one second so the welcome message is added after the initial list is on
        // screen; the no-argument Handler posts to the looper of the thread running onCreate.
        new Handler().postDelayed(() -> {
            checkWelcomeMsg();
        }, 1000);
        // Added last, after setContentView, because it looks up root_view in the inflated layout.
        addFloatWindow();
    }

    /**
     * Can be called before hbMoneyTv is found or before user info is loaded; in either case the
     * label keeps its current text.
     */
    public void refreshRedCoin() {
        if (hbMoneyTv != null) {
            if (Constants.sUserInfoBean != null) {
                hbMoneyTv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
            }
        }
    }

    /**
     * Builds an own text message (msg_type 2, own true) from the current user and the input text
     * and gives it to the manager for this group. Constants.sUserInfoBean is read without a check,
     * so user info must be loaded before a non-empty message is sent.
     */
    private void sendMyMsg() {
        // TextUtils.isEmpty treats null and zero length as empty; text made only of spaces still
        // goes through.
        if (TextUtils.isEmpty(mEditText.getText())) {
            ToastUtils.showToast("消息不能为空");
        } else {
            MessageBean messageBean = new MessageBean();
            messageBean.setUser_name(Constants.sUserInfoBean.getUsername());
            messageBean.setUser_avatar(Constants.sUserInfoBean.getHead_img_url());
            messageBean.setTime(System.currentTimeMillis());
            messageBean.setMsg_type(2);
            messageBean.setOwn(true);
            messageBean.setMsg(mEditText.getText().toString());
            if (type == 1) {
                RedBagGroupManager.getInstance().addWorldMsg(messageBean);
            } else if (type == 2) {
                RedBagGroupManager.getInstance().addCityMsg(messageBean);
            } else if (type == 3) {
                RedBagGroupManager.getInstance().addFamilyMsg(messageBean);
            }
            // The input is cleared whichever type branch ran.
            mEditText.setText("");
        }
    }

    /**
     * The "lastIntoGroup" key is shared by every group type, so the welcome message appears at
     * most once per day across all groups: a stored 0 (never written) or a time that is not today
     * triggers it, and any other time skips it.
     */
    private void checkWelcomeMsg() {
        long lastIntoTime = SharedPreferencesUtil.getLong("lastIntoGroup", 0);
        if (lastIntoTime == 0) {
            addWelcomeMsg();
        } else {
            if (!TimeUtil.isToday(lastIntoTime)) {
                addWelcomeMsg();
            }
        }
    }

    private void addWelcomeMsg() {
        // Stored before the message is built, so a second check later the same day takes the skip
        // branch.
        SharedPreferencesUtil.putLong("lastIntoGroup", System.currentTimeMillis());
        MessageBean messageBean = new MessageBean();
        messageBean.setUser_name("红包福利官");
        messageBean.setUser_avatar_id(R.mipmap.logo);
        messageBean.setTime(System.currentTimeMillis());
        messageBean.setMsg_type(2);
        messageBean.setOwn(false);
        messageBean.setMsg("欢迎来到" + mContext.getString(R.string.app_name) + "\n1、群里的红包全部可提现，无门槛。\n2、分享邀请好友来玩游戏，好友赚的钱你也可以拥有。\n");
        if (type == 1) {
            RedBagGroupManager.getInstance().addWorldMsg(messageBean);
        } else if (type == 2) {
            RedBagGroupManager.getInstance().addCityMsg(messageBean);
        } else if (type == 3) {
            RedBagGroupManager.getInstance().addFamilyMsg(messageBean);
        }
    }

    /**
     * Sets up a vertical list over mBeanList whose item clicks start the packet claim flow.
     */
    private void initMsgRv() {
        mRecyclerView = findViewById(R.id.group_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Draws 10dp gaps before the first row, between rows and after the last row.
        new LinearLayoutDivider.Builder().drawFirstDivider(true).drawLastDivider(true).setDividerThickness(DpiUtils.dipTopx(10)).apply(mRecyclerView);
        mMessageRvAdapter = new MessageRvAdapter(this, mBeanList);
        mMessageRvAdapter.setOnItemClickListener((view, position, data) -> {
            // msg_type 2 is the plain text message built by sendMyMsg and addWelcomeMsg; such rows
            // and packets already claimed ignore taps, and every other row opens the claim flow.
            if (data.getMsg_type() == 2 || data.isGet()) {
                LogUtil.d("忽略此消息");
            } else {
                // SuperGetRedBagDialog reports the user's choice through the listener: getAward
                // claims directly, while cantSuperDouble falls back to GetRedBagDialog, whose
                // nextAction makes the claim.
                SuperGetRedBagDialog superGetRedBagDialog = SuperGetRedBagDialog.getNewInstance();
                superGetRedBagDialog.show(getSupportFragmentManager());
                superGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                    @Override
                    public void getAward(boolean isDouble) {
                        // Claims a WX_GROUP packet; on success msg carries the score shown in the
                        // success dialog, the message is marked taken and passed to the manager
                        // with this group's type, and the balance label is refreshed. On failure
                        // nothing changes and the row stays claimable.
                        NetWorkUtil.getRedBag(RedBagType.WX_GROUP, "", isDouble, false, (ret, msg) -> {
                            if (ret) {
                                GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                // Matches the false passed as the super-double flag to getRedBag
                                // on this path.
                                getRedBagSuccessDialog.setSuperGet(false);
                                getRedBagSuccessDialog.setScore(msg);
                                getRedBagSuccessDialog.show(getSupportFragmentManager());
                                data.setGet(true);
                                RedBagGroupManager.getInstance().getHb(type, data);
                                refreshRedCoin();
                            }
                        });
                    }

                    @Override
                    public void withdraw() {
                        WithdrawDialog withdrawDialog = WithdrawDialog.getNewInstance();
                        withdrawDialog.show(getSupportFragmentManager());
                    }

                    @Override
                    public void close() {

                    }

                    @Override
                    public void showVideo() {

                    }

                    @Override
                    public void cantSuperDouble() {
                        GetRedBagDialog getRedBagDialog = GetRedBagDialog.getNewInstance();
                        getRedBagDialog.setShowVideo(true);
                        getRedBagDialog.show(getSupportFragmentManager());
                        getRedBagDialog.setDialogGetRedBagCallBack(new DialogGetRedBagCallBack() {
                            @Override
                            public void nextAction(boolean isGetDouble, boolean isSuperDouble) {
                                // Same success handling as getAward, except that both doubling
                                // flags come from the dialog and the success dialog shows
                                // isSuperDouble.
                                NetWorkUtil.getRedBag(RedBagType.WX_GROUP, "", isGetDouble, isSuperDouble, (ret, msg) -> {
                                    if (ret) {
                                        GetRedBagSuccessDialog getRedBagSuccessDialog = GetRedBagSuccessDialog.getNewInstance();
                                        getRedBagSuccessDialog.setSuperGet(isSuperDouble);
                                        getRedBagSuccessDialog.setScore(msg);
                                        getRedBagSuccessDialog.show(getSupportFragmentManager());
                                        data.setGet(true);
                                        RedBagGroupManager.getInstance().getHb(type, data);
                                        refreshRedCoin();
                                    }
                                });
                            }

                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void close() {

                            }
                        });
                    }

                });
            }
        });
        mRecyclerView.setAdapter(mMessageRvAdapter);
        // Scrolling after setAdapter opens the screen at the newest message.
        mRecyclerView.scrollToPosition(mMessageRvAdapter.getItemCount() - 1);
    }

    /**
     * Fetches the withdrawal options and shows them in WithdrawListDialog; a null result counts as
     * a failed fetch and only a toast appears.
     */
    public void showWithdrawList() {
        NetWorkUtil.getWithdrawList(data -> {
            if (data == null) {
                ToastUtils.showToast("提现信息获取失败");
            } else {
                WithdrawListDialog withdrawListDialog = WithdrawListDialog.getNewInstance();
                withdrawListDialog.setWithdrawListEntity(data);
                withdrawListDialog.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing every callback stops the self-reposting one-second ticker once the screen is
        // gone.
        if (cqgHandler != null) cqgHandler.removeCallbacksAndMessages(null);
        if (Constants.GroupActivity == this) Constants.GroupActivity = null;
    }

    /**
     * The piggy bank widget; the shared touch listener reads its position, and getFloatLocation
     * reports it.
     */
    public RelativeLayout mFloatLayout;

    private RelativeLayout.LayoutParams lLayoutParams;

    private ImageView cqgMarkView;
    private TextView cqgTimeTv;

    /**
     * Inflates the piggy bank widget into root_view at 45x65dp, anchored 10dp from the right and
     * 100dp from the bottom, starts its mark pulsing between 0.8 and 1.0 scale, fills its label
     * and ticker, and attaches the drag listener.
     */
    public void addFloatWindow() {
        RelativeLayout parent = findViewById(R.id.root_view);
        mFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_layout, null);
        lLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lLayoutParams.width = DpiUtils.dipTopx(45);
        lLayoutParams.height = DpiUtils.dipTopx(65);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams.bottomMargin = DpiUtils.dipTopx(100);
        lLayoutParams.rightMargin = DpiUtils.dipTopx(10);
        parent.addView(mFloatLayout, lLayoutParams);
        cqgTimeTv = mFloatLayout.findViewById(R.id.cqg_time_tv);
        cqgMarkView = mFloatLayout.findViewById(R.id.cqg_mark);
        ViewUtils.setViewScaleAnim(cqgMarkView, 0.8f, 1.0f, 1000);
        refreshCQG();
        mFloatLayout.setOnTouchListener(mOnTouchListener);
        // Runs after the widget is laid out and then moves it to the position kept in
        // Constants.floatLocation, which the drag listener updates on every move, so it reappears
        // where it was last dragged.
        mFloatLayout.post(new Runnable() {
            @Override
            public void run() {
                mFloatLayout.setX(0);
                mFloatLayout.setY(0);
                mFloatLayout.setX(Constants.floatLocation[0]);
                mFloatLayout.setY(Constants.floatLocation[1]);
            }
        });
    }

    public void refreshCQG() {
        // Returns until addFloatWindow has found both views, so a Refresh_UserInfo event that
        // arrives earlier changes nothing.
        if (cqgMarkView == null || cqgTimeTv == null) {
            return;
        }
        // The piggy bank shows "claimable" only when the wallet is positive, and its ticker stops.
        // Otherwise it counts down to tomorrow and keeps ticking.
        boolean hasNum = Constants.sUserInfoBean != null && Constants.sUserInfoBean.getPiggy_wallet() > 0;
        cqgMarkView.setVisibility(hasNum ? View.VISIBLE : View.GONE);
        cqgTimeTv.setText(hasNum ? "可领取" : TimeUtil.getTomTimesString());
        if (!hasNum) {
            // startCQGHandler removes any running ticker before making a new one, so repeated
            // refreshes leave at most one ticking.
            startCQGHandler();
        } else if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the widget's current x and y, or null before addFloatWindow has run; playAnim reads
     * the same method on Constants.MainActivity.
     */
    public float[] getFloatLocation() {
        if (mFloatLayout == null) {
            return null;
        }
        return new float[]{mFloatLayout.getX(), mFloatLayout.getY()};
    }

    /**
     * Ticker for the countdown label, replaced on each start; onDestroy, refreshCQG and
     * startCQGHandler remove its callbacks.
     */
    Handler cqgHandler = null;

    /**
     * Each tick, one second apart, rewrites the countdown while it is still the day on which the
     * ticker started. Once the date has passed currTime it requests fresh user info every second
     * instead; each Refresh_UserInfo event reruns refreshCQG, which restarts the ticker with a new
     * start time while the wallet is empty.
     */
    private void startCQGHandler() {
        if (cqgHandler != null) {
            cqgHandler.removeCallbacksAndMessages(null);
        }
        // Captured once per start, so isToday tests the start time, not the time of each tick.
        long currTime = System.currentTimeMillis();
        cqgHandler = new Handler();
        cqgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cqgTimeTv == null) {
                    return;
                }
                if (TimeUtil.isToday(currTime)) {
                    cqgTimeTv.setText(TimeUtil.getTomTimesString());
                } else {
                    NetWorkUtil.refreshUserInfo();
                }
                // Reschedules itself every second; it stops only when removeCallbacksAndMessages
                // is called on cqgHandler.
                cqgHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public RelativeLayout mHBFloatLayout;

    private RelativeLayout.LayoutParams lLayoutParams2;

    /**
     * Second widget, mirrored to the bottom-left with the same size and margins; it returns at
     * once if mHBFloatLayout has already been created, so only one is inflated.
     */
    public void addFloatWindow2() {
        if (mHBFloatLayout != null) return;
        LogUtil.d("addFloatWindow2");
        RelativeLayout parent = findViewById(R.id.root_view);
        mHBFloatLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.float_2_layout, null);
        lLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lLayoutParams2.width = DpiUtils.dipTopx(45);
        lLayoutParams2.height = DpiUtils.dipTopx(65);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lLayoutParams2.bottomMargin = DpiUtils.dipTopx(100);
        lLayoutParams2.leftMargin = DpiUtils.dipTopx(10);
        parent.addView(mHBFloatLayout, lLayoutParams2);
        ViewUtils.setViewScaleAnim(mHBFloatLayout, 0.8f, 1.0f, 1000);
        mHBFloatLayout.setOnTouchListener(mOnTouchListener);
        // Restores the position kept in Constants.float2Location after layout, as addFloatWindow
        // does for the piggy widget.
        mHBFloatLayout.post(new Runnable() {
            @Override
            public void run() {
                mHBFloatLayout.setX(0);
                mHBFloatLayout.setY(0);
                mHBFloatLayout.setX(Constants.float2Location[0]);
                mHBFloatLayout.setY(Constants.float2Location[1]);
            }
        });
    }

    /**
     * Detaches the second widget from root_view.
     */
    public void hideFloatWindow2() {
        RelativeLayout parent = findViewById(R.id.root_view);
        parent.removeView(mHBFloatLayout);
    }

    private FrameLayout hb_anim_root;

    /**
     * Animates every child of hb_anim_1 in two phases: a one-second decelerating burst to a random
     * offset, then a 0.6-second accelerating flight to a target. Targets are offsets from the
     * screen centre and translation is added to each child's layout position, so children land on
     * them when laid out at the centre of the full-screen layer.
     */
    public void playAnim() {
        View hbView = RedBagGroupManager.getInstance().getHbRlView();
        // Nothing plays if the manager has no balance view to aim at.
        if (hbView == null) return;
        int[] location = new int[2];
        hbView.getLocationInWindow(location);
        LogUtil.d("目标的位置：x=" + location[0] + " y=" + location[1]);
        // x uses getLeft, relative to the view's parent, plus 10dp. With width 1080, left 900 and
        // 10dp = 30px: -540 + 900 + 30 = 390.
        float realX = -DpiUtils.getWidth() / 2 + hbView.getLeft() + DpiUtils.dipTopx(10);
        // y uses the window position minus 10dp. With height 1920, window y 150 and 10dp = 30px:
        // -960 + 150 - 30 = -840.
        float realY = -DpiUtils.getHeight() / 2 + location[1] - DpiUtils.dipTopx(10);
        LogUtil.d("目标位置：x=" + realX + " y=" + realY);
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.hb_anim_1, null);
        FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        hb_anim_root.addView(root, p1);
        // Constants.MainActivity is dereferenced here, so it must be set; a null location, before
        // its widget exists, leaves floatNum at 0 and sends every child to the balance view.
        float[] floatLocation = Constants.MainActivity.getFloatLocation();
        float storeRealX = 0;
        float storeRealY = 0;
        int floatNum = 0;
        if (floatLocation != null) {
            // When the piggy widget exists, the first five children fly to its top-left corner
            // instead of the balance view.
            floatNum = 5;
            LogUtil.d("存钱罐目标的位置：x=" + floatLocation[0] + " y=" + floatLocation[1]);
            storeRealX = floatLocation[0] - DpiUtils.getWidth() / 2;
            storeRealY = floatLocation[1] - DpiUtils.getHeight() / 2;
        }
        int count = root.getChildCount();
        // Each random offset is at most a third of the screen width on either axis; width 1080
        // gives up to 360px.
        int bound = DpiUtils.getWidth() / 3;
        // Children are split into quarters that scatter left, right, left, right. For example,
        // with count 12 and quarter 3, i 0–3 go left, 4–6 go right, 7–8 go left, and 9–11 go right.
        // Indices up to count/2 scatter upward.
        int quarter = count / 4;
        //1 左边 -1右边
        List<Float> randomRateListX = new ArrayList<>();
        //1 上面 -1下面
        List<Float> randomRateListY = new ArrayList<>();
        List<Float> targetListX = new ArrayList<>();
        List<Float> targetListY = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            boolean isLeft;
            if (i <= quarter) {
                isLeft = true;
            } else if (i <= quarter * 2) {
                isLeft = false;
            } else if (i < quarter * 3) {
                isLeft = true;
            } else {
                isLeft = false;
            }
            // A true isLeft gives a positive translationX, a shift toward the right edge; likewise
            // indices up to count/2 get a positive translationY, a shift downward.
            float randomX = (isLeft ? 1.0f : -1.0f) * (float) (Math.random() * bound);
            float randomY = (i <= count / 2 ? 1.0f : -1.0f) * (float) (Math.random() * bound);
            randomRateListX.add(randomX);
            randomRateListY.add(randomY);
            // Targets follow index order: with count 12 and floatNum 5, children 0 to 4 go to the
            // piggy widget and 5 to 11 to the balance view.
            if (i < floatNum) {
                targetListX.add(storeRealX);
                targetListY.add(storeRealY);
            } else {
                targetListX.add(realX);
                targetListY.add(realY);
            }
        }
        ValueAnimator animator1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator1.setInterpolator(new DecelerateInterpolator());
        animator1.setDuration(1000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = animation.getAnimatedFraction();
                for (int i = 0; i < count; i++) {
                    // Phase one: offset grows from 0 to the random value with the eased fraction,
                    // while scale grows from 0.8 to 1.0.
                    float realXI = randomRateListX.get(i) * rate;
                    float realYI = randomRateListY.get(i) * rate;
                    float scaleFactor = 0.8f + 0.2f * rate;
                    View view = root.getChildAt(i);
                    view.setTranslationX(realXI);
                    view.setTranslationY(realYI);
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                }
            }
        });
        ValueAnimator animator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator2.setInterpolator(new AccelerateInterpolator());
        animator2.setDuration(600);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = animation.getAnimatedFraction();
                for (int i = 0; i < count; i++) {
                    // Phase two: linear blend from the random offset, where phase one ended, to
                    // the target; scale falls from 1 to 0 so each child vanishes on arrival.
                    float realXI = randomRateListX.get(i) + (targetListX.get(i) - randomRateListX.get(i)) * rate;
                    float realYI = randomRateListY.get(i) + (targetListY.get(i) - randomRateListY.get(i)) * rate;
                    float scaleFactor = 1 - rate;
                    View view = root.getChildAt(i);
                    view.setTranslationX(realXI);
                    view.setTranslationY(realYI);
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                }
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // before() chains the phases, so animator2 starts when animator1 ends, 1.6 seconds in
        // total.
        animatorSet.play(animator1).before(animator2);
        animatorSet.start();
        // Added after start(), yet still notified because the set runs over later frames;
        // removeAllViews clears every layer in hb_anim_root, including any added by an overlapping
        // playAnim call.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hb_anim_root.removeAllViews();
            }
        });
    }

    /**
     * Shared by both floating widgets: it drags the touched view by the finger's raw-screen delta
     * and treats a release within 100ms as a tap. A view whose id is R.id.cqg_float is handled as
     * the piggy bank, any other as the second widget.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        private int mTouchStartX;
        private int mTouchStartY;
        private float old_x;
        private float old_y;

        private long startTouchTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so the delta does not shift as the view
                    // moves under the finger.
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    old_x = v.getX();
                    old_y = v.getY();
                    startTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int movedX = (int) event.getRawX();
                    int movedY = (int) event.getRawY();
                    // 手指移动的X
                    int distanceX = movedX - mTouchStartX;
                    // 手指移动的Y
                    int distanceY = movedY - mTouchStartY;
                    // New position is start position plus finger delta; a start x of 800 and a
                    // move of -120 gives 680.
                    v.setX(old_x + distanceX);
                    v.setY(old_y + distanceY);
                    // Saved on every move so addFloatWindow and addFloatWindow2 restore the last
                    // spot.
                    if (v.getId() == R.id.cqg_float) {
                        Constants.floatLocation[0] = mFloatLayout.getX();
                        Constants.floatLocation[1] = mFloatLayout.getY();
                    } else {
                        Constants.float2Location[0] = mHBFloatLayout.getX();
                        Constants.float2Location[1] = mHBFloatLayout.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The tap test uses elapsed time only, not distance: a flick shorter than
                    // 100ms counts as a tap, and a slower press without movement does not.
                    if (System.currentTimeMillis() - startTouchTime < 100) {
                        if (v.getId() == R.id.cqg_float) {
                            LogUtil.d("悬浮窗点击");
                            MyApplication.playWav(R.raw.click);
                            // Opens only when user info is loaded, and on Constants.TopActivity's
                            // fragment manager rather than this activity's.
                            if (Constants.sUserInfoBean != null) {
                                PigDialog pigDialog = PigDialog.getNewInstance();
                                pigDialog.show(Constants.TopActivity.getSupportFragmentManager());
                            }
                        } else {
                            // A new dialog is made on each tap and kept in the field so its close
                            // callback can dismiss it.
                            mDownloadSuperGetRedBagDialog = DownloadSuperGetRedBagDialog.getNewInstance();
                            mDownloadSuperGetRedBagDialog.setDialogSuperRedBagListener(new DialogSuperRedBagListener() {
                                @Override
                                public void withdraw() {
                                    // Withdrawing removes the second widget before showing
                                    // WithdrawDialog.
                                    hideFloatWindow2();
                                    WithdrawDialog withdrawDialog = WithdrawDialog.getNewInstance();
                                    withdrawDialog.show(getSupportFragmentManager());
                                }

                                @Override
                                public void showVideo() {
                                    mLoadingDialog = LoadingDialog.getInstance();
                                    mLoadingDialog.show(getSupportFragmentManager());
                                }

                                @Override
                                public void close() {
                                    mDownloadSuperGetRedBagDialog.dismiss();
                                }

                                @Override
                                public void getAward(boolean isDouble) {

                                }

                                @Override
                                public void cantSuperDouble() {

                                }
                            });
                            mDownloadSuperGetRedBagDialog.show(getSupportFragmentManager());
                        }
                    }
                    break;
            }
            // Returning true consumes every event, so the widgets receive no click callbacks; taps
            // are recognised in ACTION_UP above.
            return true;
        }
    };

}
