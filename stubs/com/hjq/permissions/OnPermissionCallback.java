// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions, not served here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some permissions were granted; all is true when every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never is true when one of them is denied for good. */
    void onDenied(List<String> permissions, boolean never);
}
