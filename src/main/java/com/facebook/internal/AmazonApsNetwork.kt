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
        if (!AdRegistration.isInitialized() && appKey.isNotEmpty()) {
            AdRegistration.getInstance(appKey, context)
        }
    }

    override fun createBannerAd(adInfo: AdInfo) = AmazonBannerAdapter(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo) = AmazonInterstitialAdapter(adInfo)

    override fun createOpenAd(adInfo: AdInfo) = OpenTypeAdapter(adInfo)

    companion object {
        /**
         * The price in CPM of each APS price point. The price points are set up for each app on the
         * APS side and nothing in the project defines them, so the table is empty: a bid whose
         * price point has no entry is dropped.
         */
        val priceMap: Map<String, Double> = emptyMap()
    }
}
