// Stand-in for Tencent YSDK (com.tencent.ysdk, not served here): keeps that init was called. It checks
// nothing; the app's own real-name and anti-addiction dialogs stay in force.
package com.tencent.ysdk.api;

public class YSDKApi {
    public static boolean sInited;

    public static void init() {
        sInited = true;
    }
}
