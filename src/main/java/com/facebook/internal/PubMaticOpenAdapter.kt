package com.facebook.internal

/**
 * Same behaviour as the interstitial adapter, but reports AdType.Open for type-based handling.
 */
internal class PubMaticOpenAdapter(data: AdInfo) : PubMaticInterstitialAdapter(data) {
    override fun getAdType(): AdType = AdType.Open
}
