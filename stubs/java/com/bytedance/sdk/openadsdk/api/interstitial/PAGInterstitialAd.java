// Stand-in for the Pangle SDK's PAGInterstitialAd (an ad service that cannot be had here): a
// placeholder interstitial that reports its show and dismissal without opening a screen.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

public class PAGInterstitialAd extends PAGBaseAd {
    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(slotId, PAGInterstitialAd::new, listener);
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        setListener(listener);
    }

    /**
     * The activity is ignored and no screen opens, unlike Pangle's full-screen show.
     */
    public void show(Activity activity) {
        showFullScreen();
    }
}
