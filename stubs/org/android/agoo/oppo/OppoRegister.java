// Stand-in for Umeng push's OPPO channel (org.android.agoo.oppo, not served here): keeps the keys it is
// given, registers nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static String sAppKey, sAppSecret;

    public static void register(Context context, String appKey, String appSecret) {
        // Kept only; the real Umeng call starts OPPO push registration.
        sAppKey = appKey;
        sAppSecret = appSecret;
    }
}
