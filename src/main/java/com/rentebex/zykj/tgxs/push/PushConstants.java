/*
 * App key and message secret strings kept as constants for push setup.
 */
package com.rentebex.zykj.tgxs.push;

public class PushConstants {
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
}
