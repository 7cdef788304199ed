/*
 * Notifies a listener whenever network connectivity is gained or lost.
 */
package com.rentebex.zykj.tgxs.interfaces;

public interface NetChangeListener {

    //有网
    void onConnect();

    //没网
    void onDisConnect();
}
