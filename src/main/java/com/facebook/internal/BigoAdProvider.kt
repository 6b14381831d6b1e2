/*
 * Creates the BigoAds adapters for banner, interstitial, open and rewarded slots and initializes
 * the SDK. performInit takes the app id from ad id segment 0 and the debug flag from the config's
 * testDevice value.
 */
package com.facebook.internal

import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

class BigoAdProvider : AdNetworkFactory() {
    override val adNetworkType: AdNetwork
        get() = AdNetwork.BigoAds

    override fun createBannerAd(adInfo: AdInfo): BaseBannerAd {
        return BigoBannerAdapter(adInfo)
    }

    override fun performInit(adInfo: AdInfo) {
        val appId = adInfo.adId.segment(0)
        val builder = AdConfig.Builder()
        builder.setAppId(appId)
        builder.setDebug(AdConfig2.getConfig().testDevice)

        // host_rules is added only when bigoUrl is non-empty.
        if (AppConfig.bigoUrl.isNotEmpty()) {
            builder.addExtra("host_rules", AppConfig.bigoUrl)
        }

        // The completion callback is empty, so nothing here waits for initialization.
        BigoAdSdk.initialize(context, builder.build()) {
            // no-op
        }
    }

    override fun createInterstitialAd(adInfo: AdInfo): BaseInterstitialAdapter {
        return BigoInterstitialAd(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): BaseAdController {
        return AppOpenAdapter3(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): RewardVideoAdapter2 {
        return RewardVideoAdapter(adInfo)
    }
}
