/*
 * Open ads reuse the Amazon interstitial adapter, typed as AdType.Open.
 */
package com.facebook.internal

class OpenTypeAdapter(data:AdInfo):AmazonInterstitialAdapter(data) {
    override val adType = AdType.Open
}
