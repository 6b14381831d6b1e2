// Stand-in for the InMobi SDK's InterstitialAdEventListener (an ad service that cannot be had here):
// the code overrides the callbacks it needs.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import java.util.Map;

/**
 * Only part of the SDK's callbacks.
 */
public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
    }

    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
    }

    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }

    public void onAdDismissed(InMobiInterstitial ad) {
    }

    public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
    }

    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
    }
}
