/*
 * Rewarded-style open ad that reuses the PubMatic interstitial provider unchanged.
 */
package com.facebook.internal

class OpenAdAdapter(adInfo: AdInfo) : PubMaticInterstitialProvider(adInfo) {
    override val adType: AdType = AdType.Open
}
