// Stand-in for the BidMachine SDK's InterstitialAd (an ad service that cannot be had here): see
// io.bidmachine.FullScreenAd; a show answers impression, then closed (finished).
package io.bidmachine.interstitial;

import android.content.Context;
import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

public class InterstitialAd extends FullScreenAd<InterstitialListener, InterstitialRequest> {
    public InterstitialAd(Context context) {
    }

    @Override
    protected void onLoaded(InterstitialListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    protected void onLoadFailed(InterstitialListener listener, BMError error) {
        listener.onAdLoadFailed(this, error);
    }

    @Override
    protected void onShown(InterstitialListener listener) {
        listener.onAdImpression(this);
        // Closed follows the impression at once with finished true; the SDK reports closing only
        // when the user dismisses the ad.
        listener.onAdClosed(this, true);
    }

    @Override
    protected void onShowFailed(InterstitialListener listener, BMError error) {
        listener.onAdShowFailed(this, error);
    }
}
