package com.facebook.internal

class FyberInterstitialAdapter(data: AdInfo) : InneractiveInterstitialAdapter(data) {
    /**
     * This adapter reports itself as an Open ad, not an interstitial.
     */
    private val type = AdType.Open

    override val adType: AdType
        get() = type
}
