// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (an ad service that cannot be
// had here): the events of a shown full-screen ad; each callback is a no-op the code overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdImpression() {}

    /**
     * FullScreenAd here never calls this; the SDK calls it when the user taps a shown ad.
     */
    public void onAdClicked() {}

    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
