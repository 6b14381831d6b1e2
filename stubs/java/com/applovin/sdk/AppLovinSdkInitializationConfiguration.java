// Stand-in for the AppLovin SDK's AppLovinSdkInitializationConfiguration (an ad service that cannot
// be had here): carries the SDK key that AppLovinSdk.initialize needs.
package com.applovin.sdk;

import android.content.Context;
import java.util.List;

public class AppLovinSdkInitializationConfiguration {
    final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String sdkKey;

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        /** The stand-in mediates no other network, so the provider name changes nothing. */
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        /** The stand-in needs no ad unit set up ahead of its loads. */
        public Builder setAdUnitIds(List<String> adUnitIds) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}
