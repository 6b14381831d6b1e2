/*
 * Runs the Mintegral interstitial flow unchanged but reports the ad type Open.
 */
package com.facebook.internal

/**
 * Reuses the Mintegral interstitial flow and only reports its type as Open.
 */
class OpenAdAdapter5(data: AdInfo) : MintegralInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open
}
