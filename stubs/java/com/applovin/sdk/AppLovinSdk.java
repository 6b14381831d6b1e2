// Stand-in for the AppLovin SDK's AppLovinSdk (an ad service that cannot be had here): one instance
// per process. initialize answers later on the main looper, and only for a non-blank SDK key, as
// the real SDK refuses a blank one. Its ad service loads zone ads: a placeholder ad per zone id,
// answered later on the main looper, or failure for a blank zone id.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = AppLovinSdk::loadNextAdForZoneId;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        if (configuration.sdkKey == null || configuration.sdkKey.trim().isEmpty()) {
            return;
        }
        AppLovinSdkConfiguration sdkConfiguration = new AppLovinSdkConfiguration() {
        };
        // Success is reported on the next main-looper turn with no server contact, where the real
        // SDK initialises over the network.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(sdkConfiguration));
    }

    private static void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (zoneId == null || zoneId.trim().isEmpty()) {
                // -1: the request is refused (no zone); 204 would be no fill.
                listener.failedToReceiveAd(-1);
            } else {
                // Any non-blank zone id gets an ad here, where the real ad service can fail with
                // no fill.
                listener.adReceived(new ZoneAd(zoneId));
            }
        });
    }

    /** A loaded zone ad: a placeholder named by its zone id. */
    private static final class ZoneAd implements AppLovinAd {
        private final String zoneId;

        ZoneAd(String zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        public String toString() {
            return "AppLovinAd(zone=" + zoneId + ")";
        }
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
