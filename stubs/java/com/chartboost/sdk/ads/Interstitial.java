// Stand-in for the Chartboost SDK's Interstitial (an ad service that cannot be had here): a
// placeholder ad for a location, dismissed at the end of its show.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.DismissEvent;

public class Interstitial extends CachedAd {
    public Interstitial(String location, InterstitialCallback callback, Mediation mediation) {
        // The mediation argument is ignored here; the Chartboost SDK keeps it.
        super(location, callback);
    }

    @Override
    void finish() {
        ((InterstitialCallback) callback).onAdDismiss(new DismissEvent(location));
    }
}
