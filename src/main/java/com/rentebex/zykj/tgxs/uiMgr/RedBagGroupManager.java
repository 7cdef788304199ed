package com.rentebex.zykj.tgxs.uiMgr;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.activitys.RedBagGroupActivity;
import com.rentebex.zykj.tgxs.adapters.RedBagGroupAdapter;
import com.rentebex.zykj.tgxs.dialogs.WithdrawListDialog;
import com.rentebex.zykj.tgxs.entitys.GroupBean;
import com.rentebex.zykj.tgxs.entitys.MessageBean;
import com.rentebex.zykj.tgxs.entitys.RobotEntity;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.StatusBarCompat;
import com.rentebex.zykj.tgxs.utils.TimeUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedBagGroupManager {

    /**
     * The single instance is created lazily on the first call and kept in a static field.
     */
    public static RedBagGroupManager getInstance() {
        if (sGroupManager == null) {
            sGroupManager = new RedBagGroupManager();
        }
        return sGroupManager;
    }

    private static RedBagGroupManager sGroupManager;

    private static final String RED_BAG_GROUP_DATA = "red_bag_group_data";
    /** 群最大保存聊天数 */
    static final int GROUP_MAX_SIZE = 100;
    /** 群聊天多少条有@我*/
    static final int AT_INTERVAL = 4;
    private AppCompatActivity mActivity;
    private Context mContext;

    private ViewGroup rootView;

    /** 提示信息 */
    private TextView tipsTv;
    private String[] tips = new String[]{"所有红包币可直接兑换现金，无门槛，直接提现到微信", "邀请好友玩游戏，好友更多，领得更多"};
    int tips_index = 0;
    int tips_time = 5000;
    /** 红包币数量 */
    private TextView hbMoneyTv;

    private RecyclerView groupRv;

    private static final String[] worldMsgList = {"我在师徒赚钱中累计领取30元", "我在师徒赚钱中累计领取50元", "我在师徒赚钱中累计领取100元", "收徒福利红包（3人）", "恭喜发财，大吉大利"};
    private static final String[] cityMsgList = {"我已累计提现1元，你也快来试试吧", "我已累计提现10元，你也快来试试吧", "我已累计提现30元，你也快来试试吧", "我已累计提现50元，你也快来试试吧", "我已累计提现100元，你也快来试试吧", "恭喜发财，大吉大利"};
    private static final String[] familyMsgList = {"百元红包疯狂送", "恭喜发财，大吉大利"};
    private static final String[] robotMsgList = {"大家都提了多少钱了吖？",
            "提高活跃值是要邀请好友才能提高吗？",
            "兄弟们，怎么才能提高获得的红包币？",
            "感觉还不错，已经提现1元了",
            "很棒，我2分钟就提现了。",
            "我发现邀请好友就可以直接领现金哦",
            "挺不错的，良心游戏，真的可以领红包",
            "哈哈哈，我终于提现50元了",
            "兄弟们，我发现了领取诀窍，3天提现了50元，大家也试试",
            "第2天登录能领取到超大红包，可直接提现",
            "第2天登录的红包超大，一次直接领了30000个红包币，明天再试试",
            "哇，第2天登录真的能领超大红包哦，2天20元提现到账",
    };

    // 群内容
    String[] groupNames = new String[]{"世界群", "同城群", "相亲相爱一家人"};
    int[] groupIcons = new int[]{R.mipmap.world_icon, R.mipmap.city_icon, R.mipmap.logo};
    List<GroupBean> mGroupBeans = new ArrayList<>();

    public void init(AppCompatActivity activity, ViewGroup rootView) {
        mActivity = activity;
        // The base context is stored separately from the activity, which is used for fragments and
        // starting activities.
        this.mContext = activity.getBaseContext();
        this.rootView = rootView;
        initView();
    }

    private void initView() {
        View view = rootView.findViewById(R.id.status_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = StatusBarCompat.getStatusBarHeight(mContext);
        view.setLayoutParams(layoutParams);
        tipsTv = rootView.findViewById(R.id.tips_tv);
        tipsTv.setFocusable(true);
        tipsTv.setFocusableInTouchMode(true);
        // The tips view takes focus when the screen is set up.
        tipsTv.requestFocus();
        startTipsBanner();
        hbMoneyTv = rootView.findViewById(R.id.hbMoneyTv);
        rootView.findViewById(R.id.hbRl).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            showWithdrawList();
        });

        groupRv = rootView.findViewById(R.id.group_rv);
        groupRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        initGroupData();
    }


    /**
     * Returns null until init has supplied a root view.
     */
    public View getHbRlView() {
        if (rootView != null) {
            return rootView.findViewById(R.id.hbRl);
        }
        return null;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private void startTipsBanner() {
        // A new init (a recreated screen) replaces the loop that an earlier init started.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The modulo keeps the index inside the tips array however large tips_index grows.
                // The first tip appears only after tips_time (5000 ms), and then the runnable
                // reschedules itself every 5000 ms.
                tipsTv.setText(tips[tips_index % tips.length]);
                tips_index++;
                handler.postDelayed(this, tips_time);
            }
        }, tips_time);
    }

    /**
     * 更新红包币
     */
    public void refreshRedCoin() {
        // This does nothing until initView has found the coin text view.
        if (hbMoneyTv != null) {
            hbMoneyTv.setText(String.valueOf(Constants.sUserInfoBean.getScore()));
        }
    }

    /**
     * 提现列表对话框
     */
    public void showWithdrawList() {
        NetWorkUtil.getWithdrawList(withdrawListEntity -> {
            // A null result means the withdraw list could not be fetched. The user sees a toast
            // and no dialog opens.
            if (withdrawListEntity == null) {
                ToastUtils.showToast("提现信息获取失败");
            } else {
                WithdrawListDialog dialog = WithdrawListDialog.getNewInstance();
                dialog.setWithdrawListEntity(withdrawListEntity);
                dialog.show(mActivity.getSupportFragmentManager());
            }
        });
    }


    /**
     * 设置同城
     */
    public void setCity(String city) {
        if (mGroupBeans != null && mGroupBeans.size() > 1 && mGroupBeans.get(1) != null) {
            // The name has the same length as the bare group name only while no city has been
            // prepended. This makes sure the city is added once. A name that already has a city
            // prefix is left unchanged.
            if (mGroupBeans.get(1).getName().length() == groupNames[1].length()) {
                mGroupBeans.get(1).setName(city + groupNames[1]);
                initGroup();
            }
        }
    }


    /**
     * 初始化群数据
     */
    public void initGroupData() {
        // Nothing is built until both the robot data and the list view exist. An early return
        // leaves mGroupBeans unchanged.
        if (Constants.sRobotEntity == null || groupRv == null) {
            return;
        }
        mGroupBeans.clear();
        // The cached list is used as-is when present. Ten random robot messages per group are
        // generated only when there is no cache, and that result is cached right away.
        List<GroupBean> datas = (List<GroupBean>) Constants.sCaseACache.getAsObject(RED_BAG_GROUP_DATA);
        if (datas == null) {
            for (int i = 0; i < groupNames.length; i++) {
                GroupBean groupBean = new GroupBean();
                // Type runs 1 to 3 and matches the list index + 1. Message text selection, the
                // "type" extra and getHb all rely on this mapping.
                groupBean.setType(i + 1);
                if (i == 0) {
                    groupBean.setName(groupNames[i]);
                    groupBean.setAvatar_id(groupIcons[i]);
                } else if (i == 1) {
                    groupBean.setName(Constants.City + groupNames[i]);
                    groupBean.setAvatar_id(groupIcons[i]);
                } else {
                    groupBean.setName(groupNames[i]);
                    groupBean.setAvatar_id(groupIcons[i]);
                }
                List<MessageBean> messageBeans = new ArrayList<>();
                for (int j = 0; j < 10; j++) {
                    // Picks a random robot index from 0 to size - 1. The robot data list must not
                    // be empty.
                    RobotEntity.DataBean entity = Constants.sRobotEntity.getData().get((int) (Math.random() * Constants.sRobotEntity.getData().size()));
                    MessageBean messageBean = new MessageBean();
                    messageBean.setUser_name(entity.getUsername());
                    messageBean.setUser_avatar(entity.getImg());
                    messageBean.setTime(System.currentTimeMillis());
                    messageBean.setMsg_type(1);
                    messageBean.setOwn(false);
                    if (groupBean.getType() == 1) {
                        messageBean.setMsg(worldMsgList[((int) (Math.random() * worldMsgList.length))]);
                    } else if (groupBean.getType() == 2) {
                        messageBean.setMsg(cityMsgList[((int) (Math.random() * cityMsgList.length))]);
                    } else {
                        messageBean.setMsg(familyMsgList[((int) (Math.random() * familyMsgList.length))]);
                    }
                    messageBeans.add(messageBean);
                }
                groupBean.setMsgList(messageBeans);
                mGroupBeans.add(groupBean);
            }
            Constants.sCaseACache.put(RED_BAG_GROUP_DATA, (Serializable) mGroupBeans);
        } else {
            mGroupBeans.addAll(datas);
        }
        // If the key is missing, the default is now, so a first launch counts as today and adds no
        // extra family messages. The stamp is rewritten on every call. The extra 10 family
        // messages therefore appear only on the first init of a new day.
        boolean isToday = TimeUtil.isToday(SharedPreferencesUtil.getLong("lastFamilySendHb", System.currentTimeMillis()));
        if (!isToday){
            for (int j = 0; j < 10; j++) {
                RobotEntity.DataBean entity = Constants.sRobotEntity.getData().get((int) (Math.random() * Constants.sRobotEntity.getData().size()));
                MessageBean messageBean = new MessageBean();
                messageBean.setUser_name(entity.getUsername());
                messageBean.setUser_avatar(entity.getImg());
                messageBean.setTime(System.currentTimeMillis());
                messageBean.setOwn(false);
                messageBean.setMsg_type(1);
                messageBean.setMsg(familyMsgList[((int) (Math.random() * familyMsgList.length))]);
                // This assumes the list holds at least three groups. Index 2 is the family group,
                // because groups are built in groupNames order with type = index + 1.
                mGroupBeans.get(2).getMsgList().add(messageBean);
            }
        }
        SharedPreferencesUtil.putLong("lastFamilySendHb",System.currentTimeMillis());
        // Cached beans have their icons reset from groupIcons every time. This keeps the cached
        // and newly built lists showing the same icons.
        mGroupBeans.get(0).setAvatar_id(groupIcons[0]);
        mGroupBeans.get(1).setAvatar_id(groupIcons[1]);
        mGroupBeans.get(2).setAvatar_id(groupIcons[2]);
        initGroup();
        startPostMsgHandler();
    }


    private void initGroup() {
        LogUtil.d("initGroup2=" + (groupRv != null));
        LogUtil.d("initGroup3=" + (mGroupBeans != null));
        LogUtil.d("initGroup4=" + (mActivity != null));
        if (groupRv != null && mGroupBeans != null && mActivity != null) {
            // A new adapter replaces any earlier one on every call, for example after setCity
            // renames a group.
            mGroupAdapter = null;
            mGroupAdapter = new RedBagGroupAdapter(mActivity, mGroupBeans);
            groupRv.setAdapter(mGroupAdapter);
            mGroupAdapter.setOnItemClickListener((view, position, data) -> {
                MyApplication.playWav(R.raw.click);
                Intent intent = new Intent(mActivity, RedBagGroupActivity.class);
                // The clicked position + 1 is passed as the group type, matching the type set when
                // the groups were built.
                intent.putExtra("type", position + 1);
                intent.putExtra("data", data);
                mActivity.startActivity(intent);
            });
            refreshUnreadCount();
        }
    }


    private RedBagGroupAdapter mGroupAdapter;

    /**
     * 刷新群条目及未读数
     */
    private void refreshGroup(int position) {
        if (mGroupAdapter != null) {
            mGroupAdapter.refreshItem(position, groupRv, mGroupBeans.get(position));
            refreshUnreadCount();
        }
    }

    /**
     * 刷新未读数
     */
    private void refreshUnreadCount() {
        int unReadCount = 0;
        for (GroupBean groupBean : mGroupBeans) {
            unReadCount += groupBean.getUnreadMsgCount();
        }
        // Totals above 99 show as "+99", so the tab text stays at most three characters.
        if (unReadCount > 99) {
            Constants.MainActivity.setTabRedTxt(1, "+99");
        } else {
            Constants.MainActivity.setTabRedTxt(1, String.valueOf(unReadCount));
        }
    }

    /**
     * 随机获取机器人几分钟发消息时间
     *
     * @return 时间数
     */
    private int getRobotPostMsgTime() {
        // Returns a robot post interval in seconds, from 180 to 299. Math.random() * 120 gives
        // 0..119 after truncation, and 180 is added. For example, 0.5 * 120 = 60, so the result is
        // 240.
        return (int) (Math.random() * (2 * 60)) + 3 * 60;
    }

    int postMsgTimer = 0;
    int worldHBMsgCount = 0;
    int worldRobotTimer = 0;
    int worldRobotSendTime = getRobotPostMsgTime();
    int cityHBMsgCount = 0;
    int cityRobotTimer = 0;
    int cityRobotSendTime = getRobotPostMsgTime();
    int familyHBMsgCount = 0;
    int familyRobotTimer = 0;
    int familyRobotSendTime = getRobotPostMsgTime();

    /**
     * 开始定时添加消息
     */
    private void startPostMsgHandler() {
        // Each call builds a new Handler and loop on the current thread's looper. Calling
        // initGroupData again starts another loop running alongside the first one.
        Handler postMsgHandler = new Handler();
        postMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                // While the app is in the background, the runnable keeps polling once per second
                // but returns before any counter advances. This pauses every schedule instead of
                // letting messages pile up.
                if (MyApplication.appIsRunBackground){
                    postMsgHandler.postDelayed(this, 1000L);
                    return;
                }
                // Each run is one tick of about one second. Every group timer advances together
                // before any check is made.
                postMsgTimer++;
                worldRobotTimer++;
                cityRobotTimer++;
                familyRobotTimer++;
                //世界群机器人发话
                if (worldRobotTimer % worldRobotSendTime == 0 ) {
                    addWorldMsg(2);
                    worldRobotTimer = 0;
                    worldRobotSendTime = getRobotPostMsgTime();
                }
                //同城群机器人发话
                if (cityRobotTimer % cityRobotSendTime == 0) {
                    addCityMsg(2);
                    cityRobotTimer = 0;
                    cityRobotSendTime = getRobotPostMsgTime();
                }
                //世界群红包消息
                if (postMsgTimer % 20 == 0) {
                    addWorldMsg(1);
                }
                //同城群红包消息
                if (postMsgTimer % 61 == 0) {
                    addCityMsg(1);
                }
                postMsgHandler.postDelayed(this, 1000L);
            }
        });
    }


    /**
     * 添加世界群消息
     *
     * @param msgType 消息类型：1红包，2文字
     */
    private void addWorldMsg(int msgType) {
        RobotEntity.DataBean entity = Constants.sRobotEntity.getData().get((int) (Math.random() * Constants.sRobotEntity.getData().size()));
        MessageBean messageBean = new MessageBean();
        messageBean.setUser_name(entity.getUsername());
        messageBean.setUser_avatar(entity.getImg());
        messageBean.setTime(System.currentTimeMillis());
        messageBean.setOwn(false);
        messageBean.setMsg_type(msgType);
        if (msgType == 1) {
            messageBean.setMsg(worldMsgList[((int) (Math.random() * worldMsgList.length))]);
        } else {
            messageBean.setMsg(robotMsgList[((int) (Math.random() * robotMsgList.length))]);
            messageBean.setGet(true);
        }
        addWorldMsg(messageBean);
    }


    /**
     * 添加世界群消息
     *
     * @param messageBean 消息实体
     */
    public void addWorldMsg(MessageBean messageBean) {
        if (mGroupBeans.isEmpty()) {
            return;
        }
        if (messageBean.getMsg_type() == 1) {
            worldHBMsgCount++;
            // Every AT_INTERVAL-th red-bag message in this group (the 4th, 8th …) is flagged as
            // mentioning the user. Text messages do not advance the count.
            if (worldHBMsgCount % AT_INTERVAL == 0) {
                messageBean.setAtYour(true);
            }
        }
        // This keeps at most GROUP_MAX_SIZE messages by dropping the oldest one before adding. The
        // list never grows past 100.
        if (mGroupBeans.get(0).getMsgList().size() >= GROUP_MAX_SIZE) {
            mGroupBeans.get(0).getMsgList().remove(0);
        }
        mGroupBeans.get(0).getMsgList().add(messageBean);
        LogUtil.d("新增世界群消息size=" + mGroupBeans.get(0).getMsgList().size());
        // Listeners are notified before the row and unread badge are refreshed and the full list
        // is written back to the cache.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Add_World_Msg, messageBean));
        refreshGroup(0);
        Constants.sCaseACache.put(RED_BAG_GROUP_DATA, (Serializable) mGroupBeans);
    }

    /**
     * 添加同城群消息
     *
     * @param msgType 消息类型，1红包，2文字
     */
    private void addCityMsg(int msgType) {
        RobotEntity.DataBean entity = Constants.sRobotEntity.getData().get((int) (Math.random() * Constants.sRobotEntity.getData().size()));
        MessageBean messageBean = new MessageBean();
        messageBean.setUser_name(entity.getUsername());
        messageBean.setUser_avatar(entity.getImg());
        messageBean.setTime(System.currentTimeMillis());
        messageBean.setMsg_type(1);
        messageBean.setOwn(false);
        messageBean.setMsg_type(msgType);
        if (msgType == 1) {
            messageBean.setMsg(cityMsgList[(int) (Math.random() * cityMsgList.length)]);
        } else {
            messageBean.setMsg(robotMsgList[((int) (Math.random() * robotMsgList.length))]);
            messageBean.setGet(true);
        }
        addCityMsg(messageBean);
    }


    /**
     * 添加同城群消息
     */
    public void addCityMsg(MessageBean messageBean) {
        if (mGroupBeans.isEmpty()) {
            return;
        }
        if (messageBean.getMsg_type() == 1) {
            cityHBMsgCount++;
            if (cityHBMsgCount % AT_INTERVAL == 0) {
                messageBean.setAtYour(true);
            }
        }
        if (mGroupBeans.get(1).getMsgList().size() >= GROUP_MAX_SIZE) {
            mGroupBeans.get(1).getMsgList().remove(0);
        }
        mGroupBeans.get(1).getMsgList().add(messageBean);
        LogUtil.d("新增同城群消息");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Add_City_Msg, messageBean));
        refreshGroup(1);
        Constants.sCaseACache.put(RED_BAG_GROUP_DATA, (Serializable) mGroupBeans);
    }

    /**
     * 添加家族群消息
     *
     * @param msgType 消息类型，1红包，2文字
     */
    private void addFamilyMsg(int msgType) {
        RobotEntity.DataBean entity = Constants.sRobotEntity.getData().get((int) (Math.random() * Constants.sRobotEntity.getData().size()));
        MessageBean messageBean = new MessageBean();
        messageBean.setUser_name(entity.getUsername());
        messageBean.setUser_avatar(entity.getImg());
        messageBean.setTime(System.currentTimeMillis());
        messageBean.setOwn(false);
        messageBean.setMsg_type(msgType);
        if (msgType == 1) {
            messageBean.setMsg(familyMsgList[((int) (Math.random() * familyMsgList.length))]);
        } else {
            messageBean.setMsg(robotMsgList[((int) (Math.random() * robotMsgList.length))]);
            messageBean.setGet(true);
        }
        addFamilyMsg(messageBean);
    }


    /**
     * 添加家族群消息
     *
     * @param messageBean 消息实体
     */
    public void addFamilyMsg(MessageBean messageBean) {
        if (mGroupBeans.isEmpty()) {
            return;
        }
        if (messageBean.getMsg_type() == 1) {
            familyHBMsgCount++;
            if (familyHBMsgCount % AT_INTERVAL == 0) {
                messageBean.setAtYour(true);
            }
        }
        if (mGroupBeans.get(2).getMsgList().size() >= GROUP_MAX_SIZE) {
            mGroupBeans.get(2).getMsgList().remove(0);
        }
        mGroupBeans.get(2).getMsgList().add(messageBean);
        LogUtil.d("新增家族群消息");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Add_Family_Msg, messageBean));
        refreshGroup(2);
        Constants.sCaseACache.put(RED_BAG_GROUP_DATA, (Serializable) mGroupBeans);
    }

    /**
     * 获取红包
     *
     * @param type        群类型
     * @param messageBean 消息bean
     */
    public void getHb(int type, MessageBean messageBean) {
        // A message is identified by user name plus timestamp, and only the first match is marked.
        // type must be 1 to 3 so that type - 1 is a valid group index.
        for (MessageBean storedBean : mGroupBeans.get(type - 1).getMsgList()) {
            if (storedBean.getUser_name().equals(messageBean.getUser_name()) && storedBean.getTime() == messageBean.getTime()) {
                storedBean.setGet(true);
                break;
            }
        }
        Constants.sCaseACache.put(RED_BAG_GROUP_DATA, (Serializable) mGroupBeans);
        refreshGroup(type - 1);
        // Type 1 maps to the world event, type 2 to the city event, and any other type to the
        // family event.
        EventBus.getDefault().post(new MessageEvent(type == 1 ? MessageEvent.EventCode.Get_Hb_World_Group : type == 2 ? MessageEvent.EventCode.Get_Hb_City_Group : MessageEvent.EventCode.Get_Hb_Family_Group, messageBean));
    }
}
