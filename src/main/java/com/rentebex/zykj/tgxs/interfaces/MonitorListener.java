/*
 * Reports that a monitored item opened, finished with a time value, or failed.
 */
package com.rentebex.zykj.tgxs.interfaces;

public interface MonitorListener {
    void finish(Long time);
    void opened();
    void error(String message);
}
