package com.rentebex.zykj.tgxs.network;

import com.google.gson.JsonObject;
import com.rentebex.zykj.tgxs.entitys.BaseEntity;
import com.rentebex.zykj.tgxs.entitys.DownloadEntity;
import com.rentebex.zykj.tgxs.entitys.OneWayCallBackEntity;
import com.rentebex.zykj.tgxs.entitys.UpdateEntity;
import com.rentebex.zykj.tgxs.entitys.UserInfoAdEntity;
import com.rentebex.zykj.tgxs.entitys.WxTokenCodeEntity;
import com.rentebex.zykj.tgxs.entitys.WxUserInfoEntity;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit service where every call is a GET. Paths starting with "/" resolve against the host
 * root and drop any path in the base URL. Paths without it resolve relative to the base URL, so
 * changing the base URL path affects the two groups differently. The trailing "?" is harmless,
 * because Retrofit appends the QueryMap entries as the query string. Retrofit rejects a null key
 * or value in a QueryMap, so callers must leave out absent parameters instead of putting null.
 */
public interface NetApi {

    /**
     * 登录
     *
     * @param params
     * @return
     */
    @GET("Api/ApiLogin?")
    Call<BaseEntity> login(@QueryMap Map<String, String> params);

    /**
     * 获取授权后的access_token
     *
     * @param params
     * @return
     */
    @GET("sns/oauth2/access_token?")
    Call<WxTokenCodeEntity> getWxToken(@QueryMap Map<String, String> params);

    /**
     * 获取微信个人信息
     *
     * @param params
     * @return
     */
    @GET("sns/userinfo?")
    Call<WxUserInfoEntity> getWxUserInfo(@QueryMap Map<String, String> params);


    /**
     * 发起提现
     *
     * @param params
     * @return
     */
    @GET("Api/ApiWithDraw/amount?")
    Call<BaseEntity> withdraw(@QueryMap Map<String, String> params);

    /**
     * 获取token
     *
     * @param params
     * @return
     */
    @GET("Api/ApiToken?")
    Call<BaseEntity> getToken(@QueryMap Map<String, String> params);

    /**
     * 获取红包数据
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope?")
    Call<BaseEntity> getRedBag(@QueryMap Map<String, String> params);

    /**
     * 获取配置
     *
     * @param params
     * @return
     */
    @GET("Api/ApiConfig/config?")
    Call<BaseEntity> getRedBagConfig(@QueryMap Map<String, String> params);

    /**
     * 绑定微信
     *
     * @param params
     * @return
     */
    @GET("Api/ApiBind/wx?")
    Call<BaseEntity> wxBind(@QueryMap Map<String, String> params);

    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @GET("Api/ApiInfo?")
    Call<BaseEntity> refreshUserInfo(@QueryMap Map<String, String> params);

    /**
     * 意见反馈
     *
     * @param params
     * @return
     */
    @GET("Api/ApiFeedBack/add?")
    Call<JsonObject> suggest(@QueryMap Map<String, String> params);

    /**
     * 奖励回调
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiReward/?")
    Call<OneWayCallBackEntity> rewardCallBack(@QueryMap Map<String, String> params);

    /**
     * 体验赚
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiTryout?")
    Call<DownloadEntity> getDownloadInfo(@QueryMap Map<String, String> params);

    /**
     * 提交当前订单完成状态
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiTryout/downloadComplate?")
    Call<DownloadEntity> sendDownloadComplete(@QueryMap Map<String, String> params);


    /**
     * 获取我的徒弟列表数据
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiInfo/subUserInfo?")
    Call<BaseEntity> getInviteInfo(@QueryMap Map<String, String> params);


    /**
     * 获取徒弟提现列表数据
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiWithDraw/cashList?")
    Call<BaseEntity> getInviteTxListInfo(@QueryMap Map<String, String> params);


    /**
     * 徒弟提现
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiWithDraw/cash?")
    Call<BaseEntity> getInviteTx(@QueryMap Map<String, String> params);


    /**
     * 获取在线状态
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/getOnlineStatus?")
    Call<BaseEntity> getOnlineStatus(@QueryMap Map<String, String> params);

    /**
     * 获取红包数量
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/level?")
    Call<BaseEntity> getRedBagNumber(@QueryMap Map<String, String> params);

    /**
     * 获取超级红包状态
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/getFreeStatus?")
    Call<BaseEntity> getBPStatus(@QueryMap Map<String, String> params);

    /**
     * 刷新超级红包
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/rfree?")
    Call<BaseEntity> refreshBPTime(@QueryMap Map<String, String> params);

    /**
     * 领取超级奖励
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/su?")
    Call<BaseEntity> superWithdraw(@QueryMap Map<String, String> params);


    /**
     * 获取转盘结果
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/rlp?")
    Call<BaseEntity> getTurntableResult(@QueryMap Map<String, String> params);

    /**
     * 刷新转盘结果
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/dropLp?")
    Call<BaseEntity> refreshTurntable(@QueryMap Map<String, String> params);

    /**
     * 获取机器人列表
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiInfo/wxGroupUser?")
    Call<BaseEntity> getRobotList(@QueryMap Map<String, String> params);

    /**
     * 获取提现列表数据
     *
     * @param params
     * @return
     */
    @GET("Api/ApiWithDraw/getList?")
    Call<BaseEntity> getWithdrawList(@QueryMap Map<String, String> params);

    /**
     * 获取广告请求次数
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiInfo/AdReqCount?")
    Call<UserInfoAdEntity> getUserAdCount(@QueryMap Map<String, String> params);

    /**
     * 获取json数据
     *
     * @return
     */
    @GET("/android_ad_info/hb_22/ad_info.json")
    Call<ResponseBody> getAdJson();

    /**
     * 上报广告事件
     *
     * @param params
     * @return
     */
    @GET("Api/ApiAdPv?")
    Call<String> postAdEvent(@QueryMap Map<String, String> params);


    /**
     * 获取完成每日任务发放红包的数据
     *
     * @param params
     * @return
     */
    @GET("Api/ApiMission/setMission?")
    Call<BaseEntity> getDailyTaskRedBag(@QueryMap Map<String, String> params);

    /**
     * 上报事件
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEvent?")
    Call<String> postEvent(@QueryMap Map<String, String> params);

    /**
     * 上报每日活跃
     *
     * @param params
     * @return
     */
    @GET("Api/ApiPv/?")
    Call<String> dayLive(@QueryMap Map<String, String> params);

    /**
     * 获取小猪存钱罐的数据
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiEnvelope/piggy?")
    Call<BaseEntity> getPiggy(@QueryMap Map<String, String> params);

    /**
     * 获取红包列表
     *
     * @param params
     * @return
     */
    @GET("Api/ApiEnvelope/redList?")
    Call<BaseEntity> getRedBagList(@QueryMap Map<String, String> params);

    /**
     * 体验赚提现
     *
     * @param params
     * @return
     */
    @GET("Api/ApiWithDraw/tryout?")
    Call<BaseEntity> withDrawTryout(@QueryMap Map<String, String> params);

    /**
     * 获取提现门槛
     *
     * @param params
     * @return
     */
    @GET("/Api/ApiEnvelope/doLW?")
    Call<BaseEntity> withdrawLimit(@QueryMap Map<String, String> params);

    /**
     * 版本更新
     *
     * @param params
     * @return
     */
    @GET("Api/ApiVersion?")
    Call<UpdateEntity> checkUpdate(@QueryMap Map<String, String> params);
}
