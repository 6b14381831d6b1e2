// Stand-in for the AlgoriX (RixEngine) SDK's AlxInterstitialAD (an ad service that cannot be had
// here): a placeholder ad for a unit id, answered later on the main looper; a show plays it through
// and closes it, using it up. The code hands it no price, so the price is NaN (no price).
package com.rixengine.api;

import android.app.Activity;
import android.content.Context;

public class AlxInterstitialAD {
    private volatile AlxInterstitialADListener listener;
    private volatile boolean ready;

    public void load(Context context, String unitId, AlxInterstitialADListener listener) {
        this.listener = listener;
        ready = false;
        AlxAdSDK.post(() -> {
            int refusal = AlxAdSDK.refusal(unitId);
            AlxInterstitialADListener l = this.listener;
            ready = refusal == 0 && l != null;
            if (l == null) return;
            if (ready) l.onInterstitialAdLoaded();
            else l.onInterstitialAdLoadFail(refusal, AlxAdSDK.message(refusal));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity is ignored and no screen opens, unlike the AlgoriX SDK, which shows the
     * interstitial over the activity.
     */
    public void show(Activity activity) {
        boolean usable = ready;
        ready = false;
        AlxAdSDK.post(() -> {
            AlxInterstitialADListener l = listener;
            if (l == null) return;
            if (!usable) {
                l.onInterstitialAdVideoError(1003, "no ad ready");
                return;
            }
            l.onInterstitialAdShow();
            l.onInterstitialAdVideoStart();
            l.onInterstitialAdVideoEnd();
            l.onInterstitialAdClose();
        });
    }

    public double getPrice() {
        return Double.NaN;
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
