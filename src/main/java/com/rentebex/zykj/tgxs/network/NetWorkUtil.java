/*
 * Builds each call with params, sends it through request and done, and hands the result to a
 * lambda that stores it in Constants, refreshes GameManager or posts a MessageEvent. login chains
 * the login call, then getToken, then six loads in parallel; sPendingLoads counts their successes,
 * and the last one runs the one-time setup in loaded. Payloads sit in the data field of a
 * BaseEntity and become entity classes through parse or whole. Calls to the WeChat API go through
 * a second NetApi and return plain entities, which are checked field by field.
 */
package com.rentebex.zykj.tgxs.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.adUtils.AdConfigManager;
import com.rentebex.zykj.tgxs.dialogs.UpdateDialog;
import com.rentebex.zykj.tgxs.entitys.BPRedBagEntity;
import com.rentebex.zykj.tgxs.entitys.BaseEntity;
import com.rentebex.zykj.tgxs.entitys.ConfigEntity;
import com.rentebex.zykj.tgxs.entitys.InviteInfoEntity;
import com.rentebex.zykj.tgxs.entitys.InviteTxListEntity;
import com.rentebex.zykj.tgxs.entitys.OnlineSignEntity;
import com.rentebex.zykj.tgxs.entitys.RedBagListEntity;
import com.rentebex.zykj.tgxs.entitys.RedBagNumberEntity;
import com.rentebex.zykj.tgxs.entitys.RedBagType;
import com.rentebex.zykj.tgxs.entitys.RobotEntity;
import com.rentebex.zykj.tgxs.entitys.UserInfoBean;
import com.rentebex.zykj.tgxs.entitys.WithdrawListEntity;
import com.rentebex.zykj.tgxs.interfaces.NetWorkCallBack;
import com.rentebex.zykj.tgxs.interfaces.NetWorkGetRedBagCallBack;
import com.rentebex.zykj.tgxs.interfaces.NetWorkGetWithdrawListCallBack;
import com.rentebex.zykj.tgxs.interfaces.NetWorkTurntableResult;
import com.rentebex.zykj.tgxs.push.PushHelper;
import com.rentebex.zykj.tgxs.uiMgr.GameManager;
import com.rentebex.zykj.tgxs.uiMgr.RedBagGroupManager;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.DeviceIdUtil;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.SharedPreferencesUtil;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's network layer over NetApi. Every answer, and every EventBus post, is handed over on the
 * main thread. A failed request (network error or code != SUCCESS) answers with failure (false or
 * null) and shows a toast unless its callers show one.
 */
public class NetWorkUtil {
    //设备信息，由 MainActivity.getWebInfo 填写，随请求发送
    public static String w = "", h = "", os = "", model = "", os_ver = "", webkit = "";
    /**
     * Set once login() has loaded the user's data; AdConfigManager ends the splash when both this
     * and its own canSkip are true.
     */
    public static boolean userDataLoaded = false;

    /**
     * Server code meaning success; request treats any other code in a BaseEntity body as failure.
     */
    private static final int SUCCESS = 1;
    private static final Gson sGson = new Gson();
    /**
     * One NetApi for the app server and one for the WeChat API, each built on first use by api()
     * or wxApi() and then reused.
     */
    private static NetApi sApi, sWxApi;
    /**
     * Count of the six startup loads still outstanding; set by loadUserData and counted down in
     * loaded.
     */
    private static int sPendingLoads;

    private interface Answer<T> {
        //失败时 body 为 null
        void on(T body);
    }

    private static NetApi api() {
        if (sApi == null) sApi = create(R.string.api_base_url);
        return sApi;
    }

    private static NetApi wxApi() {
        if (sWxApi == null) sWxApi = create(R.string.wx_api_base_url);
        return sWxApi;
    }

    /**
     * Scalars is registered before Gson, so String and primitive results are read as plain text
     * and everything else goes to Gson.
     */
    private static NetApi create(int baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getContext().getString(baseUrl))
                .client(MyApplication.OkHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NetApi.class);
    }

    /**
     * Token, uid, channel, device id, device info and the current level, then the pairs given;
     * null values are left out.
     */
    private static Map<String, String> params(String... kv) {
        // Values are read at call time, so a request built after login carries the new uid and
        // token; any that are null are dropped. level is the saved currIndex, 0 when unset.
        Map<String, String> map = map("token", Constants.sGameToken, "uid", Constants.sUid, "channel", Constants.Channel,
                "device_id", DeviceIdUtil.getInstance().getPhoneID(), "w", w, "h", h, "os", os, "model", model,
                "os_ver", os_ver, "webkit", webkit, "level", String.valueOf(SharedPreferencesUtil.getInt("currIndex", 0)));
        // Given pairs are added last, so one that reuses a base key replaces it.
        map.putAll(map(kv));
        return map;
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<>();
        // kv alternates key and value, so an odd count throws ArrayIndexOutOfBoundsException; a
        // null value drops its pair, e.g. map("a", "1", "b", null) gives {a=1}, and a repeated key
        // keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    private static <T> void request(Call<T> call, boolean toast, Answer<T> answer) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                T body = response.body();
                // A body that is not a BaseEntity, such as the WeChat answers or the suggest JSON,
                // counts as success whenever it is present, so its caller checks the fields; a
                // non-2xx answer has no body and fails with no message.
                boolean ok = body != null && (!(body instanceof BaseEntity) || ((BaseEntity) body).getCode() == SUCCESS);
                // The server msg goes along only for the failure toast; e.g. code 2 with a msg
                // answers null and toasts that msg.
                done(c, ok ? body : null, body instanceof BaseEntity ? ((BaseEntity) body).getMsg() : null, toast, answer);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // Network errors carry no server msg, so the toast falls back to the generic text.
                done(c, null, null, toast, answer);
            }
        });
    }

    private static <T> void done(Call<T> call, T body, String msg, boolean toast, Answer<T> answer) {
        if (body == null) {
            LogUtil.e("请求失败：" + call.request().url().encodedPath() + " " + msg);
            if (toast) ToastUtils.showToast(TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
        }
        // The answer is posted to the main looper for failures too, so every caller's lambda must
        // accept null.
        if (answer != null) new Handler(Looper.getMainLooper()).post(() -> answer.on(body));
    }

    private static <T> T parse(BaseEntity entity, Class<T> cls) {
        return sGson.fromJson(entity.getData(), cls);
    }

    //实体自带 data 字段时，整个返回体就是实体
    private static <T> T whole(BaseEntity entity, Class<T> cls) {
        // Round-trips the whole BaseEntity through a JSON tree, so cls receives code, msg and data
        // under its own field names; classes with a data field, such as RobotEntity, pick up the
        // payload there.
        return sGson.fromJson(sGson.toJsonTree(entity), cls);
    }

    private static void post(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 登录并加载用户数据：token、用户信息、红包配置、红包列表、在线签到、白嫖红包、群机器人
     */
    public static void login() {
        // Cleared first so the splash cannot end on data from a previous login.
        userDataLoaded = false;
        request(api().login(params()), true, login -> {
            if (login == null) return;
            // uid is stored before getToken so that request's params carry it.
            Constants.sUid = login.getData().getAsJsonObject().get("uid").getAsString();
            // A failure here or in login stops the chain: loadUserData never runs and
            // userDataLoaded stays false.
            request(api().getToken(params()), true, token -> {
                if (token == null) return;
                Constants.sGameToken = token.getData().getAsJsonObject().get("token").getAsString();
                loadUserData();
            });
        });
    }

    private static void loadUserData() {
        // Must equal the number of requests below. Each success calls loaded once and a failed
        // load never does, so after a failure the count stays above zero and the finishing steps
        // do not run.
        sPendingLoads = 6;
        request(api().refreshUserInfo(params()), true, e -> {
            if (e == null) return;
            Constants.sUserInfoBean = parse(e, UserInfoBean.class).getInfo();
            loaded();
        });
        request(api().getRedBagConfig(params()), true, e -> {
            if (e == null) return;
            Constants.sConfigBean = parse(e, ConfigEntity.class);
            //秒
            Constants.sOnlineTime = Constants.sConfigBean.getConfig().getCountdown_time();
            // The running countdown restarts from the full configured time.
            Constants.sCurrOnlineTime = Constants.sOnlineTime;
            post(MessageEvent.EventCode.Get_RadBag_Config);
            loaded();
        });
        request(api().getRedBagList(params()), true, e -> {
            if (e == null) return;
            Constants.sRedBagListBean = parse(e, RedBagListEntity.class);
            loaded();
        });
        request(api().getOnlineStatus(params()), true, e -> {
            if (e == null) return;
            Constants.sOnlineSignEntity = parse(e, OnlineSignEntity.class);
            loaded();
        });
        request(api().getBPStatus(params()), true, e -> {
            if (e == null) return;
            onBPStatus(e);
            loaded();
        });
        request(api().getRobotList(params()), true, e -> {
            if (e == null) return;
            // Stored first, so initGroupData runs with the new robot list in Constants.
            Constants.sRobotEntity = whole(e, RobotEntity.class);
            RedBagGroupManager.getInstance().initGroupData();
            loaded();
        });
    }

    private static void loaded() {
        // Answers run one at a time on the main thread, so the count needs no lock; with 6
        // pending, the first five successes return here and the sixth reaches 0 and goes on.
        if (--sPendingLoads > 0) return;
        // GameManager gets its user data before the refreshes, push setup, float window and update
        // check.
        GameManager.getInstance().initUserData();
        GameManager.getInstance().refreshUserInfo();
        GameManager.getInstance().refreshPop();
        PushHelper.initPush(MyApplication.getContext());
        Constants.MainActivity.addFloatWindow();
        Constants.MainActivity.checkVersionUpdate();
        userDataLoaded = true;
        if (AdConfigManager.canSkip) Constants.MainActivity.hideSplash();
    }

    //新的用户数据：保存并通知各界面
    private static void onUserInfo(UserInfoBean.InfoBean info) {
        // Stored first so GameManager and the event receivers read the new data.
        Constants.sUserInfoBean = info;
        GameManager.getInstance().refreshUserInfo();
        post(MessageEvent.EventCode.Refresh_UserInfo);
        post(MessageEvent.EventCode.Refresh_Limite);
    }

    //白嫖红包状态，原列表就地更新（BpDialog 的适配器持有它）
    private static void onBPStatus(BaseEntity entity) {
        BPRedBagEntity bp = parse(entity, BPRedBagEntity.class);
        // Ten fixed levels, level1 first; Arrays.asList is fixed-size, so it is copied rather than
        // kept.
        List<BPRedBagEntity.BPBean> list = Arrays.asList(bp.getLevel1(), bp.getLevel2(), bp.getLevel3(), bp.getLevel4(),
                bp.getLevel5(), bp.getLevel6(), bp.getLevel7(), bp.getLevel8(), bp.getLevel9(), bp.getLevel10());
        if (Constants.sBPBeanList == null) {
            Constants.sBPBeanList = new ArrayList<>(list);
        } else {
            Constants.sBPBeanList.clear();
            Constants.sBPBeanList.addAll(list);
        }
        // The timer starts after the list holds the new levels.
        GameManager.getInstance().startBPTimer();
    }

    public static void dayLive() {
        // Fire and forget: no toast, and the null answer is skipped in done.
        request(api().dayLive(params()), false, null);
    }

    public static void postEvent(String event) {
        request(api().postEvent(params("event", event)), false, null);
    }

    public static void checkUpdate(Activity activity) {
        String version = AppUtils.getVersionName(activity);
        request(api().checkUpdate(params("version", version)), true, e -> {
            if (e == null || e.getData() == null) return;
            Constants.sUpdateBean = e.getData();
            // sUpdateBean is kept even when no update is offered; the dialog needs a newer server
            // version and a live activity, which must be a FragmentActivity for the cast.
            if (isNewer(e.getData().getApp_version(), version) && !activity.isFinishing()) {
                UpdateDialog.getInstance().show(((FragmentActivity) activity).getSupportFragmentManager());
            }
        });
    }

    private static boolean isNewer(String server, String app) {
        // Compares dot-separated numbers left to right, a missing segment counting as 0: "1.2.10"
        // against "1.2.9" is newer, "1.2" against "1.2.0" is not; a non-numeric segment throws
        // NumberFormatException.
        String[] a = server.split("\\."), b = app.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    public static void getDownloadInfo() {
        request(api().getDownloadInfo(params()), true, e -> {
            // Only a success that has data is stored and announced.
            if (e == null || e.getData() == null) return;
            Constants.sDownloadEntity = e;
            post(MessageEvent.EventCode.Get_Download_Info);
        });
    }

    public static void sendDownloadComplete() {
        request(api().sendDownloadComplete(params()), true, null);
    }

    public static void refreshUserInfo() {
        request(api().refreshUserInfo(params()), true, e -> {
            // Same path as any user-info change: store, refresh GameManager, post both refresh
            // events.
            if (e != null) onUserInfo(parse(e, UserInfoBean.class).getInfo());
        });
    }

    public static void getRedBag(RedBagType type, String id, boolean isDouble, boolean isSuperDouble, NetWorkGetRedBagCallBack callBack) {
        //签到失败由 SignInDialog 自己提示
        claim(api().getRedBag(params("type", type.getString(), "id", id, "is_double", flag(isDouble), "is_super", flag(isSuperDouble))),
                type != RedBagType.SIGN7, callBack);
    }

    public static void getTaskRedBag(RedBagType type, String taskNo, boolean superGet, NetWorkGetRedBagCallBack callBack) {
        // superGet is sent as is_double, and no is_super pair is added.
        claim(api().getRedBag(params("type", type.getString(), "id", taskNo, "is_double", flag(superGet))), true, callBack);
    }

    public static void getDailyTaskRedBag(String taskNo, NetWorkGetRedBagCallBack callBack) {
        claim(api().getDailyTaskRedBag(params("id", taskNo)), true, callBack);
    }

    //领取成功：先更新用户数据，再回调领到的数额
    private static void claim(Call<BaseEntity> call, boolean toast, NetWorkGetRedBagCallBack callBack) {
        request(call, toast, e -> {
            if (e == null) {
                // callBack must not be null; failure reports false with 0.
                callBack.isSuccess(false, 0);
                return;
            }
            // The answer's data holds both the new user info and the score won.
            RedBagNumberEntity result = parse(e, RedBagNumberEntity.class);
            onUserInfo(result.getInfoX());
            callBack.isSuccess(true, result.getScoreX());
        });
    }

    public static void getTurntableResult(NetWorkTurntableResult result) {
        request(api().getTurntableResult(params()), true, e -> {
            // On failure result is never called, so the turntable caller gets no answer.
            if (e != null) result.result(e.getData().getAsJsonObject().get("id").getAsInt());
        });
    }

    public static void refreshTurntableResult() {
        request(api().refreshTurntable(params()), true, null);
    }

    public static void refreshBPStatus(String redId) {
        request(api().refreshBPTime(params("id", redId)), true, e -> {
            // A success refreshes the levels and restarts the timer, as at startup.
            if (e != null) onBPStatus(e);
        });
    }

    public static void getPiggy() {
        //PigDialog 收到 Refresh_UserInfo 即显示领取成功
        request(api().getPiggy(params()), true, e -> {
            if (e != null) onUserInfo(parse(e, UserInfoBean.class).getInfo());
        });
    }

    public static void getWithdrawList(NetWorkGetWithdrawListCallBack callBack) {
        // No toast; the callback receives null on failure.
        request(api().getWithdrawList(params()), false, e -> callBack.result(e == null ? null : parse(e, WithdrawListEntity.class)));
    }

    public static void withdraw(int amount, NetWorkCallBack callBack) {
        request(api().withdraw(params("amount", String.valueOf(amount))), true, e -> {
            if (e == null) {
                callBack.fail();
                return;
            }
            // The toast and user refresh happen before success, so the caller sees the updated
            // data.
            withdrawn(e);
            callBack.success();
        });
    }

    public static void getSuperWithdraw() {
        request(api().superWithdraw(params()), true, e -> {
            // Same success handling as withdraw but with no callback, so a failure only shows the
            // toast.
            if (e != null) withdrawn(e);
        });
    }

    public static void withdrawTryout() {
        request(api().withDrawTryout(params()), true, e -> {
            if (e != null) withdrawn(e);
        });
    }

    public static void withdrawLimit() {
        request(api().withdrawLimit(params()), true, e -> {
            if (e != null) withdrawn(e);
        });
    }

    private static void withdrawn(BaseEntity entity) {
        ToastUtils.showToast("提现成功，请留意微信到账");
        onUserInfo(parse(entity, UserInfoBean.class).getInfo());
    }

    /**
     * page is sent as given; inviteTx reloads page 1.
     */
    public static void getInviteInfo(int page) {
        request(api().getInviteInfo(params("page", String.valueOf(page))), true, e -> {
            if (e == null) return;
            Constants.sInviteInfoEntity = whole(e, InviteInfoEntity.class);
            post(MessageEvent.EventCode.Get_Invite_Info);
        });
    }

    public static void getInviteTxListInfo() {
        request(api().getInviteTxListInfo(params()), true, e -> {
            if (e != null) {
                // The entity rides in the event itself instead of being stored in Constants.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Get_Invite_Tx_List, whole(e, InviteTxListEntity.class)));
            }
        });
    }

    public static void inviteTx(float yuan) {
        // String.valueOf of a float always has a decimal part: 10f is sent as "10.0", 1.5f as
        // "1.5".
        request(api().getInviteTx(params("amount", String.valueOf(yuan))), true, e -> {
            if (e == null) return;
            ToastUtils.showToast("提现成功，请留意微信到账");
            // Fetches the invite data again, which posts Get_Invite_Info on success.
            getInviteInfo(1);
        });
    }

    /**
     * 微信授权码换 access_token，取微信用户信息，绑定到账号后刷新用户信息
     */
    public static void getWxTokenCode(String code) {
        // The WeChat calls use map, not params, so none of the app's token or device fields go to
        // WeChat; their toast is off because these bodies carry no server msg.
        request(wxApi().getWxToken(map("appid", Constants.WX_APP_ID, "secret", Constants.WX_APP_SECRET, "code", code,
                "grant_type", "authorization_code")), false, token -> {
            // A present body can still lack a token, so the field is checked too.
            if (token == null || token.getAccess_token() == null) {
                ToastUtils.showToast("微信登录失败");
                return;
            }
            request(wxApi().getWxUserInfo(map("access_token", token.getAccess_token(), "openid", token.getOpenid())), false, user -> {
                if (user == null || user.getOpenid() == null) {
                    ToastUtils.showToast("微信登录失败");
                    return;
                }
                // map drops null values, so a user without a unionid is bound without that pair.
                request(api().wxBind(params("openid", user.getOpenid(), "unionid", user.getUnionid(),
                        "nickname", user.getNickname(), "head_img_url", user.getHeadimgurl())), true, e -> {
                    if (e == null) return;
                    ToastUtils.showToast("微信绑定成功");
                    refreshUserInfo();
                });
            });
        });
    }

    /**
     * 意见反馈；SuggestActivity 自己提示结果
     */
    public static void suggest(String content, NetWorkCallBack callBack) {
        request(api().suggest(params("content", content)), false, json -> {
            // The body is raw JSON, not a BaseEntity, so request passes any present body on and
            // the code check happens here; a missing code counts as failure.
            if (json != null && json.has("code") && json.get("code").getAsInt() == SUCCESS) {
                callBack.success();
            } else {
                callBack.fail();
            }
        });
    }
}
