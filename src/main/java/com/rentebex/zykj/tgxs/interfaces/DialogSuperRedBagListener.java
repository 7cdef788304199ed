/*
 * Callbacks for the super red-bag dialog's close, award, withdraw, double and video actions.
 */
package com.rentebex.zykj.tgxs.interfaces;

public interface DialogSuperRedBagListener {
    void close();
    void getAward(boolean next);
    void withdraw();
    void cantSuperDouble();
    void showVideo();
}
