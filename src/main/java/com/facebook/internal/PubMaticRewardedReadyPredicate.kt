/*
 * A function object that answers the show check straight from the SDK ad's isReady.
 */
package com.facebook.internal

import com.pubmatic.sdk.rewardedad.POBRewardedAd

/**
 * Show precondition: true only when the SDK reports the ad ready.
 */
object PubMaticRewardedReadyPredicate : (POBRewardedAd) -> Boolean {
    override fun invoke(ad: POBRewardedAd): Boolean {
        return ad.isReady
    }
}
