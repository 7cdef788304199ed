// Stand-in for Bytedance AppLog (RangersAppLog, not served here): keeps what it is told, sends nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static String sUserUniqueID;
    public static InitConfig sConfig;

    public static void setUserUniqueID(String id) {
        sUserUniqueID = id;
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
    }
}
