/*
 * Keeps InMobiInterstitialAdapter3's behaviour but reports its ad type as Open.
 */
package com.facebook.internal

class OpenAdAdapter6(data: AdInfo) : InMobiInterstitialAdapter3(data) {
    override val adType: AdType = AdType.Open
}
