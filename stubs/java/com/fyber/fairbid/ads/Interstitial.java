// Stand-in for the FairBid SDK's Interstitial (an ad service that cannot be had here): a request
// makes a placeholder ad available for its placement (an empty placement id stays unavailable); a
// show uses it up. Callbacks reach the listener later on the main looper.
package com.fyber.fairbid.ads;

import android.app.Activity;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Interstitial {
    private static final Set<String> available = ConcurrentHashMap.newKeySet();
    private static volatile InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener listener) {
        Interstitial.listener = listener;
    }

    public static void request(String placementId) {
        String requestId = NoPayout.requestId(placementId);
        NoPayout.post(() -> {
            boolean refused = NoPayout.blank(placementId);
            if (!refused) available.add(placementId);
            InterstitialListener l = listener;
            if (l == null) return;
            l.onRequestStart(placementId, requestId);
            if (refused) l.onUnavailable(placementId);
            else l.onAvailable(placementId);
        });
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    /** Shown then hidden, as a user sees it; without an available ad the show fails. */
    public static void show(String placementId, Activity activity) {
        // No screen opens and the activity goes unused; onShow and onHide come in one posted task,
        // so no time passes between them, unlike FairBid, which hides only when the user closes
        // the ad.
        boolean ready = available.remove(placementId);
        NoPayout.post(() -> {
            InterstitialListener l = listener;
            if (l == null) return;
            if (!ready) {
                l.onShowFailure(placementId, NoPayout.INSTANCE);
                return;
            }
            l.onShow(placementId, NoPayout.INSTANCE);
            l.onHide(placementId);
        });
    }

    public static ImpressionData getImpressionData(String placementId) {
        return NoPayout.INSTANCE;
    }
}
