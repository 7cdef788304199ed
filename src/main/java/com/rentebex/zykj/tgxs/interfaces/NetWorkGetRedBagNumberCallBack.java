/*
 * Receives the RedBagNumberEntity once the red-bag count request has completed.
 */
package com.rentebex.zykj.tgxs.interfaces;

import com.rentebex.zykj.tgxs.entitys.RedBagNumberEntity;

public interface NetWorkGetRedBagNumberCallBack {

    //请求数据
    void callBack(RedBagNumberEntity redBagNumberEntity);

}
