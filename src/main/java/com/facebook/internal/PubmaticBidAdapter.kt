/*
 * Factory for PubMatic OpenWrap that creates the banner, interstitial, open and rewarded adapters.
 * Its init step only sets the application info, with the store URL taken from AppConfig.shopUrl.
 */
package com.facebook.internal

import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import java.net.URL

class PubmaticBidAdapter : AdNetworkFactory() {
    override val adNetworkType: AdNetwork = AdNetwork.PubmaticBid

    override fun createBannerAd(adInfo: AdInfo): PubMaticBannerAdapter2 = PubMaticBannerAdapter2(adInfo)

    override fun performInit(adInfo: AdInfo) {
        OpenWrapSDK.setApplicationInfo(POBApplicationInfo().apply {
            // If shopUrl is malformed, URL throws and runCatching swallows the error. The
            // application info is then still set, but without a store URL.
            runCatching {
                storeURL = URL(AppConfig.shopUrl)
            }
        })
    }

    override fun createInterstitialAd(adInfo: AdInfo): PubMaticInterstitialAdapter =
        PubMaticInterstitialAdapter(adInfo)

    override fun createOpenAd(adInfo: AdInfo): PubMaticOpenAdapter = PubMaticOpenAdapter(adInfo)

    override fun createRewardedAd(adInfo: AdInfo): PubMaticRewardedAdapter = PubMaticRewardedAdapter(adInfo)
}
