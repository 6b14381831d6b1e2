// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd (an ad service that cannot be had here): see
// MaxAdUnit for how it loads and shows.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxAdUnit {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
