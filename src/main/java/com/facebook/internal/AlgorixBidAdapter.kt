/*
 * Starts the AlxAdSDK and hands out per-format controllers for the AlgorixBid network. performInit
 * applies consent flags and debug mode, then starts the SDK with ids from the adId; each create
 * method wraps the given AdInfo in a new controller.
 */
package com.facebook.internal

import com.rixengine.api.AlxAdSDK

class AlgorixBidAdapter : AdNetworkFactory() {
    override val adNetworkType: AdNetwork = AdNetwork.AlgorixBid

    override fun createBannerAd(adInfo: AdInfo): BaseAdController {
        return buildBannerAd(adInfo)
    }

    fun buildBannerAd(adInfo: AdInfo): AlxBannerAd {
        return AlxBannerAd(adInfo)
    }

    override fun performInit(adInfo: AdInfo) {
        with(ConsentPolicy) {
            val personalizedAllowed = isPersonalizedAllowed()
            if (isAgeRestricted()) {
                AlxAdSDK.setSubjectToGDPR(personalizedAllowed)
            }
            // Below-consent-age is the inverse of personalizedAllowed, and consent is sent as "1"
            // or "0" from that same value.
            AlxAdSDK.setBelowConsentAge(!personalizedAllowed)
            AlxAdSDK.setUserConsent(if (personalizedAllowed) "1" else "0")
        }
        // This fixed US privacy string is sent on every performInit call, whatever ConsentPolicy
        // returns.
        AlxAdSDK.subjectToUSPrivacy("1YNN")
        //Set to test and debug modes
        if (AdConfig2.getConfig().testDevice) {
            AlxAdSDK.setDebug(true)
        }
        // The adId carries three parts, read by position: config id, app id, then placement UUID.
        val configId = adInfo.adId.segment(0)
        val appId = adInfo.adId.segment(1)
        val placementUUID = adInfo.adId.segment(2)
        // Init runs only while the SDK is not yet started, so a later call with a different adId
        // keeps the first ids.
        if (!AlxAdSDK.isSDKInit()) {
            AlxAdSDK.init(
                context,
                "https://ads-bidder.example/rtb",
                configId,
                appId,
                placementUUID,
            )
        }
    }

    override fun createInterstitialAd(adInfo: AdInfo): InterstitialAdapter {
        return InterstitialAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdAdapter2 {
        return OpenAdAdapter2(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): RewardedVideoAdapter {
        return RewardedVideoAdapter(adInfo)
    }
}
