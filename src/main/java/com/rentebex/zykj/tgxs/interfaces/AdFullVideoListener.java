/*
 * Callback pair a caller implements to learn when a full-screen video shows and ends.
 */
package com.rentebex.zykj.tgxs.interfaces;

public interface AdFullVideoListener {
    void show();
    void end();
}
