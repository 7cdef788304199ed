/*
 * Bare success-or-failure callback for a network request that returns no data.
 */
package com.rentebex.zykj.tgxs.interfaces;

public interface NetWorkCallBack {

    //成功
    void success();

    //失败
    void fail();
}
