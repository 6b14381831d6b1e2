package com.facebook.internal

/**
 * Reuses the InMobi interstitial flow and only reports its type as Open.
 */
class OpenAdAdapter6(data: AdInfo) : InMobiInterstitialAdapter3(data) {
    private val adFormat = AdType.Open

    override val adType: AdType
        get() = adFormat
}
