// Stand-in for the GroMore ad SDK's GMConfigUserInfoForSegment (com.bytedance.msdk.api.v2, not served
// here): keeps the user id.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
