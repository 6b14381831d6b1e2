package com.facebook.internal

class OpenAdAdapter2(data: AdInfo) : InterstitialAdapter(data) {

    private val adType = AdType.Open

    /**
     * Keeps interstitial behaviour but reports itself as an Open ad.
     */
    override fun getAdType(): AdType {
        return adType
    }
}
