/*
 * Receives the turntable outcome as a single int id.
 */
package com.rentebex.zykj.tgxs.interfaces;

public interface NetWorkTurntableResult {

    //位置
    void result(int id);
}
