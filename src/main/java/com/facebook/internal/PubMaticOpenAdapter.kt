/*
 * Reuses the PubMatic interstitial adapter but reports as an Open ad.
 */
package com.facebook.internal

class PubMaticOpenAdapter(data: AdInfo) : PubMaticInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open
}
