package com.facebook.internal

/**
 * Same behaviour as the interstitial adapter, but reports AdType.Open for type-based handling.
 */
internal class FairBidOpenAdapter(data: AdInfo) : FairBidInterstitialAdapter(data) {
    override fun getAdType(): AdType = AdType.Open
}
