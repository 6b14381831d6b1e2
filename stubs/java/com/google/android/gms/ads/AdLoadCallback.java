// Stand-in for the Google Mobile Ads SDK's AdLoadCallback (an ad service that cannot be had here):
// the result of a full-screen ad load; each callback is a no-op the code overrides.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
