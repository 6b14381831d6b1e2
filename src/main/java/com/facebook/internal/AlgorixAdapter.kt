/*
 * Builds Algorix banner, open, interstitial and rewarded adapters and sets up the Algorix SDK.
 * performInit passes on the consent policy, a fixed US privacy string and debug mode for test
 * devices, then starts the SDK once with ids taken from the ad id segments.
 */
package com.facebook.internal

import com.rixengine.api.AlxAdSDK

class AlgorixAdapter : AdNetworkFactory() {

    override val adNetworkType: AdNetwork = AdNetwork.Algorix

    override fun createBannerAd(adInfo: AdInfo): AlxBannerAdapter {
        return AlxBannerAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdProvider {
        return OpenAdProvider(adInfo)
    }

    override fun createInterstitialAd(adInfo: AdInfo): AlxInterstitialAdapter {
        return AlxInterstitialAdapter(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): AlxRewardedVideoAd {
        return AlxRewardedVideoAd(adInfo)
    }

    override fun performInit(adInfo: AdInfo) {
        // The GDPR flag is passed only when the user is age-restricted, but consent age and user
        // consent are always set from the same value; for example, false gives below-consent-age
        // true and consent "0".
        val allowPersonalized = ConsentPolicy.isPersonalizedAllowed()
        if (ConsentPolicy.isAgeRestricted()) {
            AlxAdSDK.setSubjectToGDPR(allowPersonalized)
        }
        AlxAdSDK.setBelowConsentAge(!allowPersonalized)
        AlxAdSDK.setUserConsent(if (allowPersonalized) "1" else "0")
        AlxAdSDK.subjectToUSPrivacy("1YNN")
        if (AdConfig2.getConfig().testDevice) {
            AlxAdSDK.setDebug(true)
        }
        // Segment 0 is the app id, and segments 1 and 2 go to init as its last two arguments.
        val appId = adInfo.adId.segment(0)
        val serverUrl = "https://raftingadx.svr.rixengine.com/rtb"
        val adType1 = adInfo.adId.segment(1)
        val adType2 = adInfo.adId.segment(2)
        // Skipped when the SDK already reports itself initialized, so later performInit calls do
        // not init it again.
        if (!AlxAdSDK.isSDKInit()) {
            AlxAdSDK.init(context, serverUrl, appId, adType1, adType2)
        }
    }

    companion object {

    }
}
