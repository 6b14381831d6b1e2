// Stand-in for the Adjust SDK's entry point (an attribution service that cannot be had here):
// starts from an AdjustConfig, makes the device's Adjust id, answers the attribution listener on
// the main looper after each start, and records the events and sharing settings it is sent while started.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<AdjustThirdPartySharing> thirdPartySharings = new ArrayList<>();
    public static AdjustConfig config;
    public static boolean resumed;
    private static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adid == null) {
            // Made locally in this stub; Adjust receives the adid from its servers.
            adid = UUID.randomUUID().toString().replace("-", "");
        }
        final OnAttributionChangedListener listener = adjustConfig.attributionListener;
        if (listener != null) {
            final AdjustAttribution attribution = new AdjustAttribution(adid);
            // This stub posts an attribution after every onCreate; Adjust calls the listener only
            // when its servers report a changed attribution.
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(attribution));
        }
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    /** Null until the SDK has started. */
    public static String getAdid() {
        return config == null ? null : adid;
    }

    /** Dropped, as by the SDK, before onCreate or without a token. */
    public static void trackEvent(AdjustEvent event) {
        if (config != null && event != null && event.eventToken != null && !event.eventToken.isEmpty()) {
            trackedEvents.add(event);
        }
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        if (config != null) {
            thirdPartySharings.add(sharing);
        }
    }
}
