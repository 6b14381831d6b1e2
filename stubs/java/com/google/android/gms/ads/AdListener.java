// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service that cannot be had here):
// banner and native load and click events; each callback is a no-op the code overrides.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's open, close and impression callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClicked() {}
}
