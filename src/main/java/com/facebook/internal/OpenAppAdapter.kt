/*
 * Reuses the Pangle interstitial adapter but reports its ad type as Open.
 */
package com.facebook.internal

class OpenAppAdapter(data: AdInfo) : PangleInterstitialAdapter(data) {
    override val adType: AdType get() {
        return AdType.Open
    }
}
