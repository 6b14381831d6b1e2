/*
 * Reuses the InMobi interstitial adapter for open ads by reporting AdType.Open.
 */
package com.facebook.internal

class OpenAdSecondary(data: AdInfo) : InMobiInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open
}
