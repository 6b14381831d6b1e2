// Stand-in for the Pangle SDK's PAGConfig (an ad service that cannot be had here): the settings
// that PAGSdk.init takes.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    final String appId;

    PAGConfig(String appId) {
        this.appId = appId;
    }

    /** Only the app id changes what the stand-in does; it serves one placeholder to everyone. */
    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            return this;
        }

        public Builder setGDPRConsent(int gdprConsent) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(appId);
        }
    }
}
