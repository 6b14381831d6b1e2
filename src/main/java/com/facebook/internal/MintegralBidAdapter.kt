/*
 * Starts the Mintegral SDK for bidding and builds this network's banner, interstitial, rewarded
 * and app-open ad objects. performInit reads the app key and app id from adInfo.adId. Then, on the
 * UI thread, it applies the consent settings when the age restriction applies and calls init with
 * the configuration map.
 */
package com.facebook.internal

import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class MintegralBidAdapter : AdNetworkFactory() {
    override val adNetworkType = AdNetwork.MintegralBid

    override fun performInit(adInfo: AdInfo) {
        // segment(0) supplies the app key and segment(1) the app id, while getMBConfigurationMap
        // takes them in the order id, key.
        val appKey = adInfo.adId.segment(0)
        val appId = adInfo.adId.segment(1)

        runOnUiThread {
            MBridgeSDKFactory.getMBridgeSDK()
                .let { sdk ->
                    // 政策严格处理
                    if (ConsentPolicy.isAgeRestricted()) {
                        // Personalised consent maps to 1 and its absence to 0, and this one value
                        // feeds both the private-info setting and the consent status.
                        val allowed = if (ConsentPolicy.isPersonalizedAllowed()) 1 else 0
                        sdk.setUserPrivateInfoType(
                            context,
                            "authority_all_info",
                            allowed
                        )
                        sdk.setConsentStatus(
                            context,
                            allowed
                        )
                    }
                    // 开始初始化
                    sdk.init(
                        sdk.getMBConfigurationMap(appId, appKey),
                        context,
                        object : SDKInitStatusListener {
                            override fun onInitSuccess() {
                                // noop
                            }

                            override fun onInitFail(msg: String) {
                                // noop
                            }
                        }
                    )
                }
        }
    }

    override fun createBannerAd(adInfo: AdInfo) = MBridgeBannerAdapter(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo) = MBridgeInterstitialAd(adInfo)

    override fun createRewardedAd(adInfo: AdInfo) = MintegralRewardedAdapter(adInfo)

    override fun createOpenAd(adInfo: AdInfo) = AppOpenAdAdapter(adInfo)
}
