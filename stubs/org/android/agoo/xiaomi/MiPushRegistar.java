// Stand-in for Umeng push's Xiaomi channel (org.android.agoo.xiaomi, not served here): keeps the keys it
// is given, registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static String sAppId, sAppKey;

    public static void register(Context context, String appId, String appKey) {
        // Kept only; the real Umeng call starts Xiaomi push registration.
        sAppId = appId;
        sAppKey = appKey;
    }
}
