/*
 * Initialises APS with the app key from the entry passed to the first initSdk call, and builds
 * banner, interstitial and open adapters for each entry.
 */
package com.facebook.internal

import com.amazon.device.ads.AdRegistration

/**
 * The Amazon Publisher Services (APS) network: banner and interstitial ads that bid through APS,
 * and the open ad built on the interstitial. Segment 0 of the ad id is the APS app key, segment 1
 * the slot id.
 */
class AmazonApsNetwork : AdNetworkFactory() {
    override val adNetworkType = AdNetwork.Amazon

    override fun performInit(adInfoData: AdInfo) {
        val appKey = adInfoData.adId.segment(0)
        // Registration is skipped when APS is already initialised or the key segment is empty, so
        // a later entry or factory never registers again.
        if (!AdRegistration.isInitialized() && appKey.isNotEmpty()) {
            AdRegistration.getInstance(appKey, context)
        }
    }

    override fun createBannerAd(adInfo: AdInfo) = AmazonBannerAdapter(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo) = AmazonInterstitialAdapter(adInfo)

    override fun createOpenAd(adInfo: AdInfo) = OpenTypeAdapter(adInfo)

    /**
     * priceMap is a fixed lookup by size string; for example, a 320x480 bid counts as 9.0.
     */
    companion object {
        /**
         * The app's APS price points with their price in CPM: one for its banner slots (320x50)
         * and one for its interstitial slots (320x480). A bid whose price point has no entry is
         * dropped.
         */
        val priceMap: Map<String, Double> = mapOf("320x50" to 3.0, "320x480" to 9.0)
    }
}
