// Stand-in for the MSA OAID SDK's MdidSdkHelper (com.bun.miitmdid, not served here): this host offers no
// OAID, so it answers at once that ids are not supported, with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
