/*
 * Reuses the Inneractive interstitial adapter unchanged but reports its ad type as Open.
 */
package com.facebook.internal

class FyberInterstitialAdapter(data: AdInfo) : InneractiveInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open
}
