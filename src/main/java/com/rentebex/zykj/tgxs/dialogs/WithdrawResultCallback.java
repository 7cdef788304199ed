/*
 * Closes the given withdrawal dialog when the withdraw request succeeds; a failure leaves the
 * dialog open.
 */
package com.rentebex.zykj.tgxs.dialogs;

import com.rentebex.zykj.tgxs.interfaces.NetWorkCallBack;

class WithdrawResultCallback implements NetWorkCallBack {
    private final WithdrawListDialog dialog;

    WithdrawResultCallback(WithdrawListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success() {
        dialog.dismiss();
    }

    @Override
    public void fail() {

    }
}
