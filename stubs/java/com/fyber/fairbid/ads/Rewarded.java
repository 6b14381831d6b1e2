// Stand-in for the FairBid SDK's Rewarded (an ad service that cannot be had here): a request makes
// a placeholder ad available for its placement (an empty placement id stays unavailable); a show
// uses it up. Callbacks reach the listener later on the main looper.
package com.fyber.fairbid.ads;

import android.app.Activity;
import com.fyber.fairbid.ads.rewarded.RewardedListener;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Rewarded {
    private static final Set<String> available = ConcurrentHashMap.newKeySet();
    private static volatile RewardedListener listener;

    public static void setRewardedListener(RewardedListener listener) {
        Rewarded.listener = listener;
    }

    public static void request(String placementId) {
        String requestId = NoPayout.requestId(placementId);
        NoPayout.post(() -> {
            boolean refused = NoPayout.blank(placementId);
            if (!refused) available.add(placementId);
            RewardedListener l = listener;
            if (l == null) return;
            l.onRequestStart(placementId, requestId);
            if (refused) l.onUnavailable(placementId);
            else l.onAvailable(placementId);
        });
    }

    public static boolean isAvailable(String placementId) {
        return available.contains(placementId);
    }

    /** Shown, completed with the reward, then hidden, as a user sees it; without an available ad
     * the show fails. */
    public static void show(String placementId, Activity activity) {
        // No screen opens and the activity goes unused; userRewarded is always true here, unlike
        // FairBid, which reports false when the user leaves before the end.
        boolean ready = available.remove(placementId);
        NoPayout.post(() -> {
            RewardedListener l = listener;
            if (l == null) return;
            if (!ready) {
                l.onShowFailure(placementId, NoPayout.INSTANCE);
                return;
            }
            l.onShow(placementId, NoPayout.INSTANCE);
            l.onCompletion(placementId, true);
            l.onHide(placementId);
        });
    }

    public static ImpressionData getImpressionData(String placementId) {
        return NoPayout.INSTANCE;
    }
}
