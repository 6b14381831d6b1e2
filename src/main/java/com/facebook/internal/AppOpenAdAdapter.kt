/*
 * Reuses the MBridge interstitial flow but reports its ad type as Open.
 */
package com.facebook.internal

class AppOpenAdAdapter(data: AdInfo) : MBridgeInterstitialAd(data) {
    override val adType: AdType = AdType.Open
}
