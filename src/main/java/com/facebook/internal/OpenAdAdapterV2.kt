/*
 * Reuses VungleInterstitialAdapter unchanged, except that it reports AdType.Open.
 */
package com.facebook.internal

class OpenAdAdapterV2(data: AdInfo) : VungleInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open
}
