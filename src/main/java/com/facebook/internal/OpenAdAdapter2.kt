package com.facebook.internal

/**
 * Reuses the interstitial adapter unchanged but reports its type as Open.
 */
class OpenAdAdapter2(data: AdInfo) : InterstitialAdapter(data) {

    override val adType: AdType = AdType.Open
}
