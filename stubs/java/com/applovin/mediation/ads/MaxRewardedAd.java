// Stand-in for the AppLovin MAX SDK's MaxRewardedAd (an ad service that cannot be had here): one
// instance per ad unit id until it is destroyed; see MaxAdUnit for how it loads and shows.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxAdUnit {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (MaxRewardedAd.class) {
            instances.remove(adUnitId, this);
        }
    }
}
