/*
 * A shared function object that tells a PubMatic rewarded ad it lost the client-side auction.
 */
package com.facebook.internal

import com.pubmatic.sdk.openwrap.core.POBBidEvent
import com.pubmatic.sdk.rewardedad.POBRewardedAd

object BidLossAction : (POBRewardedAd) -> Unit {
    override fun invoke(ad: POBRewardedAd) {
        ad.proceedOnError(POBBidEvent.BidEventError.CLIENT_SIDE_AUCTION_LOSS)
    }
}
