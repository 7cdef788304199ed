// Stand-in for the GroMore ad SDK's GMSettingConfigCallback (com.bytedance.msdk.api.v2, not served here).
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    /** The ad configuration has loaded. */
    void configLoad();
}
