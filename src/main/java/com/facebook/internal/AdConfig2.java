/*
 * Holds one shared SDKConfig that starts as a default-built config; setConfig and applyConfig
 * replace it only with a non-null argument, then register the Facebook test device id when testing
 * is on.
 */
package com.facebook.internal;

import com.facebook.ads.AdSettings;
import com.plugin.sdk.SDKConfig;

public final class AdConfig2 {

    public static SDKConfig config = new SDKConfig.SDKConfigBuilder().build();

    public final static void setConfig(SDKConfig config) {
        applyConfig(config);
    }

    public final static void applyConfig(SDKConfig config) {
        if (config != null) {
            AdConfig2.config = config;
        }
        // Reads the stored field, so a null argument re-applies the current config.
        if (AdConfig2.config.getTestDevice()) {
            AdSettings.addTestDevice(AdConfig2.config.getFacebookTestId());
        }
    }

    public final static SDKConfig getConfig() {
        return config;
    }
}
