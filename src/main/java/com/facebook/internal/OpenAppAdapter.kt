package com.facebook.internal

/**
 * Uses Pangle interstitial loading but reports the Open ad type.
 */
class OpenAppAdapter(data: AdInfo) : PangleInterstitialAdapter(data) {
    override fun getAdType(): AdType {
        return AdType.Open
    }
}
