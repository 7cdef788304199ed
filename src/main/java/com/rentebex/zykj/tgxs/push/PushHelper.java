/*
 * Sets up push messaging in two phases: preInit configures the message channel and pre-initializes
 * the SDK, then init finishes SDK setup with the app key and message secret. In a non-main process
 * preInit calls init at once, while the main process is left to call init itself. initPush then
 * registers the device and only logs the returned token or error. Only in the main process does it
 * also register the phone-maker channels. All methods are static and share no mutable state.
 */
package com.rentebex.zykj.tgxs.push;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * <p/>
 * U-Push SDK 初始化的帮助类
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * 预初始化U+ SDK
     * @param context
     */
    public static void preInit(Context context) {

        //配置ACCS通道
        try {
            // The channel config and the register are both given the tag "default", and the two
            // tags must match.
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:"+PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context,"default");
        }catch (Exception e){
            e.printStackTrace();
        }



        UMConfigure.preInit(context,PushConstants.APP_KEY,"base_channel");

        //非主进程时直接调用init方法进行初始化
        if (!isMainProcess(context)) {
            init(context);
        }
    }

    /**
     * 初始化友盟SDK
     *
     */
    public static void init(Context context) {
        UMConfigure.init(context,PushConstants.APP_KEY,"base_channel",UMConfigure.DEVICE_TYPE_PHONE,PushConstants.MESSAGE_SECRET);
        // SDK logging is switched on unconditionally here.
        UMConfigure.setLogEnabled(true);
    }

    /**
     * 注册推送，主进程中同时注册厂商通道
     *
     */
    public static void initPush(Context ctx){
        PushAgent mPushAgent = PushAgent.getInstance(ctx);
        // Registration is asynchronous; the device token arrives only in onSuccess, where it is
        // logged but not kept.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "u-push register failure：--> " + "code:" + errCode + ",desc:" + errDesc);
            }
        });

        if(isMainProcess(ctx)){
            registerDeviceChannel(ctx);
        }
    }

    /**
     * 初始化厂商通道
     */
    private static void registerDeviceChannel(Context ctx) {

        ALog.setPrintLog(true);

        // The cast relies on Android returning the Application object from getApplicationContext.
        HuaWeiRegister.register((Application) ctx.getApplicationContext());
        OppoRegister.register(ctx, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        MiPushRegistar.register(ctx, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
    }

    /**
     * 判断是否主进程
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context){
       return UMUtils.isMainProgress(context);
    }
}
