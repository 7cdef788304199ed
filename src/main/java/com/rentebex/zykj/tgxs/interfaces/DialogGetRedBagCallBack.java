/*
 * Callbacks a red-bag dialog uses to report showing a result, closing, and the next step.
 */
package com.rentebex.zykj.tgxs.interfaces;

public interface DialogGetRedBagCallBack {

    //展示结果
    void showSuccess();

    //关闭
    void close();

    void nextAction(boolean next, boolean isGetReward);

}
