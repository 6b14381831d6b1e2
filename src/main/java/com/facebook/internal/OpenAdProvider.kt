/*
 * Reuses AlxInterstitialAdapter unchanged, except that it reports AdType.Open.
 */
package com.facebook.internal

class OpenAdProvider(adInfo: AdInfo) : AlxInterstitialAdapter(adInfo) {

    override val adType: AdType
        get() = AdType.Open
}
