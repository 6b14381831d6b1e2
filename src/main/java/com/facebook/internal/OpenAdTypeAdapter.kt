/*
 * Reuses the Bigo interstitial provider but reports the ad type as Open.
 */
package com.facebook.internal

class OpenAdTypeAdapter(adInfo: AdInfo) : BigoInterstitialProvider(adInfo) {
    override val adType = AdType.Open
}
