/*
 * Holds the app's process-wide static state: SDK keys, the WeChat API handle, a disk cache,
 * references to live activities, and server responses cached after they are fetched. It also
 * tracks today's online play time in milliseconds. getTodayTotalTime adds the time elapsed since
 * sTodayPlayStartTime and saves the total to SharedPreferences, while synchronizationPlayTime
 * replaces that total with a minute count. The lookup methods turn a zero-based index into the
 * matching numbered getter on the cached red-bag and sign-in entities. When the entity is not yet
 * cached or a getter throws, they return 0 or null.
 */
package com.rentebex.zykj.tgxs;

import androidx.appcompat.app.AppCompatActivity;

import com.rentebex.zykj.MyApplication;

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

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";
    /**
     * Starts as null and is not assigned in this class, so it is usable only after some caller
     * sets it.
     */
    public static IWXAPI wx_api;

    public static final boolean isTestModel = false;

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";


    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public static String City = "";

    public static boolean PlayHbAnim = false;


    /**
     * Built during class initialisation, so MyApplication.getContext() must already return a
     * context the first time Constants is touched; the cache name is the package name plus
     * "_hbGameCache".
     */
    public static ACache sCaseACache = ACache.get(MyApplication.getContext(), MyApplication.getContext().getPackageName() + "_hbGameCache");

    /**
     * These static references hold whichever activity instances were last assigned to them and
     * stay null until then.
     */
    public static MainActivity MainActivity;
    public static AppCompatActivity TopActivity;
    public static RedBagGroupActivity GroupActivity;

    public static int DialogCount = 0;


    public static final String[] Permissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION"
    };


    /**
     * The same scale in float and int form: 25000 / RATIOF gives 2.5, while 25000 / RATIO gives 2
     * by integer division.
     */
    public static final float RATIOF=10000.0F;
    public static final int RATIO=10000;


    //公共
    public static String sGameToken = "";
    /**
     * Defaults are empty strings rather than null.
     */
    public static String sUid = "";
    public static String sAliToken = "";
    //渠道
    public static String Channel = "base_channel";
    public static final String Android = "1";

    public static final String CHANNEL_FILE_NAME = "channel_file";

    //用户信息
    public static UserInfoBean.InfoBean sUserInfoBean;
    //在线：游戏时长
    public static long sTodayPlayStartTime = 0;
    /**
     * Adds the interval since the last checkpoint to sTodayPlayTime, persists it under
     * "today_total_time" and returns the running total; for example, a start of 1000 ms and a
     * current time of 61000 ms adds 60000 ms. A zero or negative interval adds nothing, but the
     * checkpoint still moves.
     */
    public static long getTodayTotalTime() {
        long playtime = System.currentTimeMillis() - sTodayPlayStartTime;
        if (playtime > 0) {
            sTodayPlayTime += playtime;
            SharedPreferencesUtil.putLong("today_total_time", sTodayPlayTime);
            LogUtil.i("在线时间(分)："+ TimeUtil.millisToMin(sTodayPlayTime));
        }
        // Moving the checkpoint to now makes the next call count only the time after this one, so
        // no interval is added twice.
        sTodayPlayStartTime = System.currentTimeMillis();
        return sTodayPlayTime;
    }
    //弹窗关闭延迟(毫秒)
    public static int Dialog_Close_Delay_Time = 3000;
    /**
     * Today's play total in milliseconds, grown by getTodayTotalTime and overwritten by
     * synchronizationPlayTime.
     */
    public static long sTodayPlayTime = 0;
    public static int sTodayIntoTimes = 1;
    public static int WatchRewardNumber = 0;

    public static ConfigEntity sConfigBean = null;


    //邀请
    public static InviteInfoEntity sInviteInfoEntity = null;

    //单位s
    public static int sOnlineTime = 60;
    public static int sCurrOnlineTime = 60;

    /**
     * The cached responses below stay null until assigned, and the index lookups at the end of the
     * class treat null as "no data".
     */
    public static RedBagListEntity sRedBagListBean = null;
    public static OnlineSignEntity sOnlineSignEntity = null;
    public static List<BPRedBagEntity.BPBean> sBPBeanList = null;

    //版本更新
    public static UpdateEntity.DataBean sUpdateBean = null;

    public static RobotEntity sRobotEntity = null;
    public static DownloadEntity sDownloadEntity = null;


    /**
     * Two-element arrays shared by every caller, so writes from one place are visible everywhere.
     */
    public static float[] floatLocation = new float[2];
    public static float[] float2Location = new float[2];


    /**
     * 按分钟同步今日在线时长
     */
    public static void synchronizationPlayTime(int time) {
        // Converts minutes to milliseconds, for example 5 becomes 300000. The product is computed
        // in int before it is widened to long, so inputs above 35791 minutes overflow.
        sTodayPlayTime = time * 60 * 1000;
        SharedPreferencesUtil.putLong("today_total_time", sTodayPlayTime);
        // Resetting the checkpoint means the next getTodayTotalTime adds only the time played
        // after the sync, not the time before it.
        sTodayPlayStartTime = System.currentTimeMillis();
    }

    /**
     * Index 0 to 4 selects get_$1 to get_$5 of the online section; index 3 reads get_$4, for
     * example. Any other index, a missing list, or an exception such as a null online section
     * gives 0.
     */
    public static int getOnlineCoinNumber(int index) {
        int coinNumber = 0;
        if (sRedBagListBean == null || sRedBagListBean.getList() == null) {
            return 0;
        }

        switch (index) {
            case 0:
                try {
                    coinNumber = sRedBagListBean.getList().getOnline().get_$1();
                } catch (Exception ignored) {

                }
                break;
            case 1:
                try {
                    coinNumber = sRedBagListBean.getList().getOnline().get_$2();
                } catch (Exception ignored) {

                }
                break;
            case 2:
                try {
                    coinNumber = sRedBagListBean.getList().getOnline().get_$3();
                } catch (Exception ignored) {
                }
                break;
            case 3:
                try {
                    coinNumber = sRedBagListBean.getList().getOnline().get_$4();
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {
                    coinNumber = sRedBagListBean.getList().getOnline().get_$5();
                } catch (Exception ignored) {
                }
                break;
        }
        return coinNumber;
    }


    /**
     * Index 0 to 9 selects get_$1 to get_$10 of the free section and returns the first element of
     * that list. An empty or null list throws inside the try, which leaves 0, and an index outside
     * 0 to 9 also returns 0.
     */
    public static int getBPCoinNumber(int index) {

        int coinNumber = 0;
        if (sRedBagListBean == null || sRedBagListBean.getList() == null) {
            return 0;
        }
        switch (index) {
            case 0:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$1().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 1:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$2().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$3().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 3:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$4().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$5().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 5:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$6().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 6:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$7().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 7:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$8().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 8:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$9().get(0);
                } catch (Exception ignored) {
                }
                break;
            case 9:
                try {
                    coinNumber = sRedBagListBean.getList().getFree().get_$10().get(0);
                } catch (Exception ignored) {
                }
                break;
        }
        return coinNumber;
    }


    /**
     * Index 0 to 4 maps to get_$1 to get_$5 of the cached sign-in entity. It returns null when the
     * entity is not cached, when the index is out of range, or when the getter throws.
     */
    public static OnlineSignEntity.OnLineBean getItemBean(int index) {
        if (sOnlineSignEntity == null) {
            return null;
        }
        OnlineSignEntity.OnLineBean mBean = null;
        switch (index) {
            case 0:
                try {
                    mBean = sOnlineSignEntity.get_$1();
                } catch (Exception ignored) {
                }
                break;
            case 1:
                try {mBean = sOnlineSignEntity.get_$2();
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {mBean = sOnlineSignEntity.get_$3();
                } catch (Exception ignored) {
                }
                break;
            case 3:
                try {mBean = sOnlineSignEntity.get_$4();
                } catch (Exception ignored) {
                }
                break;
            case 4:
                try {mBean = sOnlineSignEntity.get_$5();
                } catch (Exception ignored) {
                }
                break;
        }
        return mBean;
    }

}
