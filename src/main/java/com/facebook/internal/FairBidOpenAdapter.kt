/*
 * Reuses the FairBid interstitial adapter but reports as an Open ad.
 */
package com.facebook.internal

class FairBidOpenAdapter(data: AdInfo) : FairBidInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open
}
