/*
 * Holds process-wide static state: references to the current activities, app and WeChat
 * identifiers, the signed-in user, entities fetched from the network, and a daily play-time
 * counter. Play time works as a pair of fields: sTodayPlayStartTime marks where the open interval
 * began and sTodayPlayTime holds the finished total, with getTodayTotalTime folding the open
 * interval into the total and synchronizationPlayTime overwriting it. Both methods persist the
 * total under "today_total_time" and restart the interval at the current time. The lookup helpers
 * turn a 0-based slot index into the matching numbered getter of a cached entity and fall back to
 * 0 or null when data is absent.
 */
package com.rentebex.zykj;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.rentebex.zykj.tgxs.activitys.MainActivity;
import com.rentebex.zykj.tgxs.activitys.RedBagGroupActivity;
import com.rentebex.zykj.tgxs.entitys.BPRedBagEntity;
import com.rentebex.zykj.tgxs.entitys.ConfigEntity;
import com.rentebex.zykj.tgxs.entitys.DownloadEntity;
import com.rentebex.zykj.tgxs.entitys.InviteInfoEntity;
import com.rentebex.zykj.tgxs.entitys.OnlineSignEntity;
import com.rentebex.zykj.tgxs.entitys.RedBagListEntity;
import com.rentebex.zykj.tgxs.entitys.RobotEntity;
import com.rentebex.zykj.tgxs.entitys.UpdateEntity;
import com.rentebex.zykj.tgxs.entitys.UserInfoBean;
import com.rentebex.zykj.tgxs.utils.ACache;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.TimeUtil;

import java.util.List;

public class Constants {

    /**
     * These static activity references live as long as the process; nothing in this class clears
     * them, so whoever assigns them must reset them when the activity goes away.
     */
    public static AppCompatActivity TopActivity;
    public static MainActivity MainActivity;
    public static RedBagGroupActivity GroupActivity;
    public static int DialogCount = 0;
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String JL_ID = "YOUR_JL_ID";//激励ID
    /**
     * Being a final boolean constant, any branch that tests it is fixed at compile time.
     */
    public static final boolean isTestModel = false;


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String Android = "1";//1 Android
    public static final String CHANNEL_FILE_NAME = "channel_file";
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static String Channel = "base_channel";
    public static UserInfoBean.InfoBean sUserInfoBean;
    /**
     * Built during class initialization, so MyApplication.getContext() must already return a
     * usable context the first time any member of Constants is touched; otherwise getPackageName()
     * throws and the whole class fails to initialize.
     */
    public static ACache sCaseACache = ACache.get(MyApplication.getContext(), MyApplication.getContext().getPackageName() + "_hbGameCache");
    public static IWXAPI wx_api;//微信api
    public static String City = "";

    public static boolean PlayHbAnim = false;

    public static final String[] Permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.ACCESS_FINE_LOCATION
    };


    public static String sGameToken = "";//游戏token
    public static String sUid = "";//uid
    public static long sTodayPlayStartTime = 0; //当天开始计时的时间
    public static int sTodayIntoTimes = 1; //当天进入游戏的次数
    /**
     * In milliseconds: 3 * 1000 = 3000, three seconds; it is not final, so code elsewhere may
     * change it at runtime.
     */
    public static int Dialog_Close_Delay_Time = 3 * 1000;
    /**
     * Today's accumulated play time in milliseconds; within this class it is written only by
     * getTodayTotalTime and synchronizationPlayTime, both of which also save it to shared
     * preferences.
     */
    public static long sTodayPlayTime = 0;


    public static ConfigEntity sConfigBean = null; //网络配置数据
    public static InviteInfoEntity sInviteInfoEntity = null;//邀请数据


    public static int sOnlineTime = 60;//配置最低在线时间
    public static int sCurrOnlineTime = 60;//当前设置分钟

    public static RedBagListEntity sRedBagListBean = null;//列表数据


    public static OnlineSignEntity sOnlineSignEntity = null;//在线签到红包数据

    public static List<BPRedBagEntity.BPBean> sBPBeanList = null;//打卡红包最新数据


    public static UpdateEntity.DataBean sUpdateBean = null;//更新数据


    public static RobotEntity sRobotEntity = null;//聊天机器人数据


    public static DownloadEntity sDownloadEntity = null; //下载文件数据

    /**
     * Adds the time since sTodayPlayStartTime to the running total, saves and logs it, then
     * restarts the interval at now so the same span is never counted twice. Example: start at
     * 100,000 ms, now 160,000 ms, total 300,000 ms gives playTime 60,000 and a new total of
     * 360,000.
     */
    public static long getTodayTotalTime() {
        long playTime = System.currentTimeMillis() - sTodayPlayStartTime;
        // A zero or negative gap, such as when the system clock moved backwards, adds nothing and
        // skips the save, but the start is still reset below.
        if (playTime > 0) {
            sTodayPlayTime += playTime;
            SharedPreferencesUtil.putLong("today_total_time", sTodayPlayTime);
            LogUtil.i("在线时间(分)：" + TimeUtil.millisToMin(sTodayPlayTime));
        }
        Constants.sTodayPlayStartTime = System.currentTimeMillis();
        return sTodayPlayTime;
    }

    /**
     * Replaces today's total with the given minute count instead of adding to it, saves it, and
     * restarts the interval so the next getTodayTotalTime counts only time after this call.
     */
    public static void synchronizationPlayTime(int minutes) {
        // The product is computed in int and then widened to long; for example 30 minutes gives 30
        // * 60 * 1000 = 1,800,000 ms.
        long time = minutes * 60 * 1000;
        sTodayPlayTime = time;
        SharedPreferencesUtil.putLong("today_total_time", sTodayPlayTime);
        Constants.sTodayPlayStartTime = System.currentTimeMillis();
    }

    /**
     * Maps index 0 to 4 onto the online reward fields _$1 to _$5. Any other index, a missing list,
     * or an exception while reading returns 0, so callers can't tell "no data" from a zero reward.
     */
    public static int getOnlineCoinNumber(int index) {
        int coinNumber = 0;
        if (null == Constants.sRedBagListBean || Constants.sRedBagListBean.getList() == null) {
            return coinNumber;
        }
        switch (index) {
            case 0:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getOnline().get_$1();
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getOnline().get_$2();
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getOnline().get_$3();
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getOnline().get_$4();
                } catch (Exception e) {
                }
                break;
            case 4:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getOnline().get_$5();
                } catch (Exception e) {
                }
                break;
        }
        return coinNumber;
    }

    /**
     * Maps index 0 to 9 onto the free fields _$1 to _$10 and returns the first element of that
     * list. An out-of-range index, a null or empty list, or any exception yields 0.
     */
    public static int getBPCoinNumber(int index) {
        int coinNumber = 0;
        if (null == Constants.sRedBagListBean || Constants.sRedBagListBean.getList() == null) {
            return coinNumber;
        }
        switch (index) {
            case 0:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$1().get(0);
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$2().get(0);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$3().get(0);
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$4().get(0);
                } catch (Exception e) {
                }
                break;
            case 4:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$5().get(0);
                } catch (Exception e) {
                }
                break;
            case 5:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$6().get(0);
                } catch (Exception e) {
                }
                break;
            case 6:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$7().get(0);
                } catch (Exception e) {
                }
                break;
            case 7:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$8().get(0);
                } catch (Exception e) {
                }
                break;
            case 8:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$9().get(0);
                } catch (Exception e) {
                }
                break;
            case 9:
                try {
                    coinNumber = Constants.sRedBagListBean.getList().getFree().get_$10().get(0);
                } catch (Exception e) {
                }
                break;
        }
        return coinNumber;
    }


    /**
     * Returns the online sign-in item for a 0-based position, mapping 0 to 4 onto _$1 to _$5; a
     * null sOnlineSignEntity or any other position returns null, and a getter that throws also
     * leaves null.
     */
    public static OnlineSignEntity.OnLineBean getItemBean(int position) {
        OnlineSignEntity.OnLineBean item = null;
        if (null == sOnlineSignEntity) return item;

        // Each case has its own try, so a failure in one getter cannot affect another slot and the
        // method never throws for these positions.
        switch (position) {
            case 0:
                try {
                    item = sOnlineSignEntity.get_$1();
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    item = sOnlineSignEntity.get_$2();
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    item = sOnlineSignEntity.get_$3();
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    item = sOnlineSignEntity.get_$4();
                } catch (Exception e) {
                }
                break;
            case 4:
                try {
                    item = sOnlineSignEntity.get_$5();
                } catch (Exception e) {
                }
                break;
        }
        return item;
    }


    /**
     * Two-element arrays allocated once and shared; writers overwrite the same array in place, so
     * a reader holding a reference sees later changes.
     */
    public static float[] floatLocation = new float[2];
    public static float[] float2Location = new float[2];

}
