// Stand-in for the GroMore ad SDK's GMAdConfig (com.bytedance.msdk.api.v2, not served here): keeps what
// its Builder is told.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public String appId, appName, publisherDid;
    public boolean debug;
    public GMConfigUserInfoForSegment userInfoForSegment;

    public static class Builder {
        private final GMAdConfig mConfig = new GMAdConfig();

        public Builder setAppId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            mConfig.publisherDid = publisherDid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            mConfig.userInfoForSegment = userInfo;
            return this;
        }

        public GMAdConfig build() {
            return mConfig;
        }
    }
}
