/*
 * Connects the Facebook Audience Network SDK and its bidding kit to the AdNetworkFactory scheme.
 * performInit sets up both SDKs, and each create method returns the adapter for one ad format,
 * built from the same AdInfo.
 */
package com.facebook.internal

import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.facebook.biddingkit.bridge.BiddingKit

class FacebookAdNetwork : AdNetworkFactory() {
    override val adNetworkType = AdNetwork.Facebook

    override fun performInit(adInfo: AdInfo) {
        AdSettings.setDataProcessingOptions(arrayOf())
        // The debug switches are set before the initialize calls below.
        if (AdConfig2.getConfig().testDevice) {
            AdSettings.turnOnSDKDebugger(context)
            BiddingKit.setDebugBuild(true)
        }
        AudienceNetworkAds.initialize(context)
        BiddingKit.init(context)
    }

    override fun createBannerAd(adInfo: AdInfo) = FacebookBannerAd(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo) = BidInterstitialAdapter(adInfo)
    override fun createRewardedAd(adInfo: AdInfo) = FacebookRewardedAdapter(adInfo)
    override fun createOpenAd(adInfo: AdInfo) = OpenAdPrimary(adInfo)
    override fun createInGameAd(adInfo: AdInfo) = FacebookNativeBidAdapter(adInfo)
}
