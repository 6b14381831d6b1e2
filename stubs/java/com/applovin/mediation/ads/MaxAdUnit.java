// Part of the AppLovin MAX stand-ins (an ad service that cannot be had here): the load and show
// state of one ad unit; MaxInterstitialAd and MaxRewardedAd are such units, and MaxAdView holds one.
// A load answers later on the main looper: a placeholder ad named by the unit id and its load count,
// or failure for a blank unit id. A show uses the ad up and answers: displayed, the reward (rewarded
// listeners only), hidden. Nothing is answered once the unit is destroyed.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class MaxAdUnit {
    final String adUnitId;
    MaxAdListener listener;
    private MaxAd loadedAd;
    private int loads;
    private boolean destroyed;

    MaxAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The stand-in runs no auction of its own, so a bid handed over here changes nothing. */
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdLoadFailed(adUnitId, error("Invalid ad unit id"));
            } else {
                // Every load with a non-blank id succeeds here, unlike MAX, which fetches an ad
                // over the network and can fail with no fill.
                loadedAd = new LoadedAd(adUnitId + "-" + ++loads);
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null && !destroyed;
    }

    /**
     * The activity is ignored and no ad screen opens; displayed, the reward and hidden all come in
     * one main-looper turn, where MAX first shows a full-screen ad.
     */
    public void showAd(Activity activity) {
        MaxAd ad = loadedAd;
        if (!isReady()) {
            post(() -> listener.onAdDisplayFailed(new LoadedAd(adUnitId), error("No ad is ready")));
            return;
        }
        loadedAd = null;
        post(() -> {
            listener.onAdDisplayed(ad);
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() {
                });
            }
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
    }

    private void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) answer.run();
        });
    }

    /** -1: the stand-in's code for a request it refuses (MAX's no-fill code is 204). */
    private static MaxError error(String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return -1;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }

    /** A placeholder ad; the code hands MAX no price, so it has no revenue (NaN). */
    private static final class LoadedAd implements MaxAd {
        private final String creativeId;

        LoadedAd(String creativeId) {
            this.creativeId = creativeId;
        }

        @Override
        public String getCreativeId() {
            return creativeId;
        }

        @Override
        public String getAdReviewCreativeId() {
            return "review-" + creativeId;
        }

        @Override
        public double getRevenue() {
            return Double.NaN;
        }

        @Override
        public String getNetworkName() {
            return "AppLovin";
        }
    }
}
