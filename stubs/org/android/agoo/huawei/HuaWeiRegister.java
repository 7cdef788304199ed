// Stand-in for Umeng push's Huawei channel (org.android.agoo.huawei, not served here): keeps that it was
// asked to register, registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static Application sApplication;

    public static void register(Application application) {
        // Kept only; the real Umeng call starts Huawei push registration.
        sApplication = application;
    }
}
