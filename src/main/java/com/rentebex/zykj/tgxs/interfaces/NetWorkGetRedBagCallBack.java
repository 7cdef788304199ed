package com.rentebex.zykj.tgxs.interfaces;

public interface NetWorkGetRedBagCallBack {

    /**
     * The id is only meaningful when success is true.
     */
    void isSuccess(boolean success, int id);

}
