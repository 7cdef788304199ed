/*
 * Collects several device identifiers and picks one to stand for the phone. init reads IMEI and
 * Android ID synchronously and starts the MdidSdkHelper SDK, which reports OAID, VAID and AAID
 * through OnSupport on this same instance. getPhoneID prefers IMEI, then Android ID, then OAID, so
 * OAID only counts when the first two are empty. getOAID returns null until OnSupport has stored a
 * value. Callers share the instance returned by getInstance.
 */
package com.rentebex.zykj.tgxs.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class DeviceIdUtil implements IIdentifierListener {

    /**
     * Lazily created shared instance; every identifier field lives on it.
     */
    private static DeviceIdUtil sDeviceIdUtil;
    private String IMEI = null;
    private String OAID = null;
    private String VAID = null;
    private String AAID = null;
    private String ANDROID_ID = null;
    private boolean hadInit= false;

    public static DeviceIdUtil getInstance() {
        if (sDeviceIdUtil == null) {
            sDeviceIdUtil = new DeviceIdUtil();
        }
        return sDeviceIdUtil;
    }

    public String getOAID() {
        return OAID;
    }

    /**
     * Returns the first non-empty identifier in the order IMEI, Android ID, OAID, or null when all
     * are empty. IMEI and OAID are logged only as MD5 digests, while Android ID is logged as is.
     */
    public String getPhoneID() {
        if (!TextUtils.isEmpty(IMEI)) {
            LogUtil.i("手机唯一标识: IMEI=" + MD5.md5(IMEI));
            return IMEI;
        } else if (!TextUtils.isEmpty(ANDROID_ID)) {
            LogUtil.i("手机唯一标识: ANDROID_ID =" + ANDROID_ID);
            return ANDROID_ID;
        } else if (!TextUtils.isEmpty(OAID)) {
            LogUtil.i("手机唯一标识: oaid=" + MD5.md5(OAID));
            return OAID;
        } else {
            return null;
        }

    }

    public void init(Context context) {
        hadInit = true;
        // Passing this as the listener routes the SDK's result into OnSupport. getPhoneID only
        // sees whatever OAID has arrived by the time it is called.
        MdidSdkHelper.InitSdk(context, true, this);
        this.IMEI = getIMEI(context);
        ANDROID_ID = getAndroidId(context);
    }

    public String getIMEI(Context app) {
        String imei = null;
        TelephonyManager mTelephonyMgr;
        try {
            mTelephonyMgr = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            // Below Android O, getDeviceId is called without a permission check; an exception it
            // throws is caught below and yields null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                imei = mTelephonyMgr.getDeviceId();
            } else {
                // 权限
                if (ActivityCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // Without READ_PHONE_STATE the method returns null before calling getImei.
                    return null;
                }
                imei = mTelephonyMgr.getImei();
                // When getImei yields nothing, the MEID is returned directly, even if it is null.
                // A Throwable from getMeid falls through to the final return null.
                if (TextUtils.isEmpty(imei)) {
                    try {
                        return mTelephonyMgr.getMeid();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
            if (imei != null) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier leaves all three ids unchanged, so a previously stored OAID is kept.
        if (supplier == null) {
            return;
        }

        OAID = supplier.getOAID();
        VAID = supplier.getVAID();
        AAID = supplier.getAAID();

        String idsLog = "support: " + (isSupport ? "true" : "false") + "\n";

        idsLog += "OAID: " + OAID + "\n";
        idsLog += "VAID: " + VAID + "\n";
        idsLog += "AAID: " + AAID + "\n";

        LogUtil.i("oaid：" + idsLog);
    }
    public String getAndroidId(Context context) {
        // The result can be null; getPhoneID treats null and empty alike and falls through to
        // OAID.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtil.i("ANDROID_ID=" + androidId);
        return androidId;
    }
}
