/*
 * A network factory for TopOn. It initialises ATSDK on the UI thread with an app id and key taken
 * from adId segments 0 and 1. It hands out the TopOn banner and interstitial adapters, and a
 * RewardVideoProvider for rewarded ads.
 */
package com.facebook.internal

import com.anythink.core.api.ATSDK
import com.calbetor.lib.base.kotlin.runOnUiThread

class TopOnNetworkAdapter : AdNetworkFactory() {

    override val adNetworkType: AdNetwork = AdNetwork.TopOn

    override fun performInit(adInfo: AdInfo) {
        runOnUiThread {
            val appID = adInfo.adId.segment(0)
            val appKey = adInfo.adId.segment(1)
            ATSDK.init(context.applicationContext, appID, appKey)
        }
    }

    override fun createBannerAd(adInfo: AdInfo): AnythinkBannerAdapter = AnythinkBannerAdapter(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo): AnythinkInterstitialAdapter = AnythinkInterstitialAdapter(adInfo)

    override fun createRewardedAd(adInfo: AdInfo): RewardVideoProvider = RewardVideoProvider(adInfo)

    companion object NetworkNames {
        // For example, 1 gives "facebook", 2 gives "admob", and any other id, including null,
        // gives an empty string.
        fun networkName(networkFirmId: Int?): String {
            return when (networkFirmId) {
                1 -> "facebook"
                2 -> "admob"
                else -> ""
            }
        }
    }
}
