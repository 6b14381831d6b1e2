// Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAdLoadCallback (an ad service that
// cannot be had here): the result of AdManagerInterstitialAd.load.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {}
