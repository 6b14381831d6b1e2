/*
 * Reuses the BidMachine interstitial adapter but reports its ad type as Open.
 */
package com.facebook.internal

class OpenAdapter3(data: AdInfo) : BidMachineInterstitial(data) {
    override val adType: AdType = AdType.Open
}
