/*
 * Receives the WithdrawListEntity produced by a withdraw-list request.
 */
package com.rentebex.zykj.tgxs.interfaces;

import com.rentebex.zykj.tgxs.entitys.WithdrawListEntity;

public interface NetWorkGetWithdrawListCallBack {

    void result(WithdrawListEntity wEntity);
}
