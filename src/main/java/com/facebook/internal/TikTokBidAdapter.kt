/*
 * Sets up the Pangle SDK for the TikTokBid network. Initialization runs on the UI thread with the
 * app id taken from adInfo. The create methods map each ad format to its adapter class.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.calbetor.lib.base.kotlin.runOnUiThread

class TikTokBidAdapter:AdNetworkFactory() {

    override val adNetworkType: AdNetwork = AdNetwork.TikTokBid

    override fun performInit(adInfo: AdInfo) {
        runOnUiThread {
            val appId = adInfo.adId.segment(0)
            // Debug logging follows the testDevice flag of the AdConfig2 config.
            val configBuilder = PAGConfig.Builder()
                .appId(appId)
                .debugLog(AdConfig2.getConfig().testDevice)
                .useTextureView(true)
                .setChildDirected(0)
            // Age-restricted users get GDPR consent 1 only when personalization is allowed;
            // everyone else gets 0.
            if (ConsentPolicy.isAgeRestricted()) {
                configBuilder.setGDPRConsent(if (ConsentPolicy.isPersonalizedAllowed()) 1 else 0)
            } else configBuilder.setGDPRConsent(0)

            PAGSdk.init(context, configBuilder.build(), object : PAGSdk.PAGInitCallback {
                override fun success() {}
                override fun fail(code: Int, message: String?) {}
            })
        }
    }

    override fun createBannerAd(adInfo: AdInfo) = PangleBannerAdapter(adInfo)
    override fun createRewardedAd(adInfo: AdInfo) = RewardedAdAdapter2(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo) = PangleInterstitialAdapter(adInfo)
    override fun createOpenAd(adInfo: AdInfo) = OpenAppAdapter(adInfo)

}
