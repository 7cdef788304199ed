package com.rentebex.zykj.tgxs.interfaces;

public interface NetWorkGetRedBagCallBack {

    /**
     * The score is only meaningful when success is true.
     */
    void isSuccess(boolean success, int score);

}
