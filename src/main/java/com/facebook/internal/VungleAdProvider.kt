/*
 * Builds the Vungle network: performInit sets GDPR consent from ConsentPolicy and starts the SDK
 * with the app id taken from the first segment of adId. Each create method wraps the given AdInfo
 * in the adapter for its type: banner, interstitial, open or rewarded.
 */
package com.facebook.internal

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings

class VungleAdProvider : AdNetworkFactory() {

    override val adNetworkType: AdNetwork
        get() = AdNetwork.Vungle

    override fun createBannerAd(adInfo: AdInfo): VungleBannerAdapter {
        return VungleBannerAdapter(adInfo)
    }

    override fun performInit(adInfo: AdInfo) {
        // Consent is set before VungleAds.init, with null as the second argument.
        VunglePrivacySettings.setGDPRStatus(
            ConsentPolicy.isPersonalizedAllowed(), null
        )
        // Both listener callbacks are empty, so neither a successful init nor an init error is
        // passed on from here.
        VungleAds.init(context.applicationContext, adInfo.adId.segment(0), object : InitializationListener {
            override fun onSuccess() {
            }

            override fun onError(vungleError: VungleError) {
            }
        })
    }

    override fun createInterstitialAd(adInfo: AdInfo): VungleInterstitialAdapter {
        return VungleInterstitialAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdAdapterV2 {
        return OpenAdAdapterV2(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): VungleRewardedLoader {
        return VungleRewardedLoader(adInfo)
    }
}
