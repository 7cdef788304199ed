/*
 * Receives connectivity-change broadcasts, checks whether the device is online through NetWorkUtil
 * using the application context, and passes the result to one optional NetChangeListener as
 * onConnect or onDisConnect. A listener set by setListener replaces any earlier one; with none
 * set, changes are only logged.
 */
package com.rentebex.zykj.tgxs.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.interfaces.NetChangeListener;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;

/**
 * desc: 网络监听
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkStateReceiver";
    /**
     * Holds one listener at most; it may stay null, so each callback is null-checked before use.
     */
    private NetChangeListener listener;


    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Log.e(TAG, "onReceive: 异常");
            return;
        }
        String action = intent.getAction();
        // Any other action is ignored, so registering this receiver for more actions changes
        // nothing.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.d(TAG, "onReceive: 网络发生变化");
            boolean connected = NetWorkUtil.isConnected(MyApplication.getContext());
            if (connected) {
                Log.d(TAG, "onReceive: 网络连接成功");
                if (listener != null) {
                    listener.onConnect();
                }
            } else {
                Log.e(TAG, "onReceive: 网络连接失败");
                if (listener != null) {
                    listener.onDisConnect();
                }
            }
        }
    }
}
