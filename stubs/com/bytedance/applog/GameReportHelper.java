// Stand-in for Bytedance AppLog's GameReportHelper (RangersAppLog, not served here): keeps the last
// register event, sends nothing.
package com.bytedance.applog;

public class GameReportHelper {
    public static String sRegisterMethod;
    public static boolean sRegisterSuccess;

    public static void onEventRegister(String method, boolean isSuccess) {
        sRegisterMethod = method;
        sRegisterSuccess = isSuccess;
    }
}
