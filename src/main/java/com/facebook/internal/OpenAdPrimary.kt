/*
 * Reuses the bidding interstitial adapter for open ads by reporting AdType.Open.
 */
package com.facebook.internal

class OpenAdPrimary(data: AdInfo) : BidInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open

}
