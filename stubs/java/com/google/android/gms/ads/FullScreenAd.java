// Part of the Google Mobile Ads stand-ins (an ad service that cannot be had here), not an SDK
// class: what the interstitial, rewarded and app open ads share. A show runs, later on the main
// looper, showed, impression, the paid event, the reward (if any) and dismissed, as a user who
// watches the ad to its end sees them; a second show of the same ad fails to show, as a used ad
// does. The code hands AdMob no price, so the paid event carries what the ad earned: 0 micros.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private static final int AD_REUSED = 1;

    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        responseInfo = new ResponseInfo(adUnitId);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * The activity is ignored and nothing goes on screen here; the SDK shows the ad in an activity
     * of its own.
     */
    public void show(Activity activity) {
        present(null);
    }

    protected void present(Runnable reward) {
        boolean used = shown;
        shown = true;
        Delivery.later(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (used) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(AD_REUSED, "The ad has already been shown."));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(0));
            }
            if (reward != null) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
