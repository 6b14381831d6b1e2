/*
 * Open ad built on the Bigo interstitial, reporting AdType.Open instead.
 */
package com.facebook.internal

class AppOpenAdapter3(data: AdInfo) : BigoInterstitialAd(data) {
    override val adType: AdType = AdType.Open
}
