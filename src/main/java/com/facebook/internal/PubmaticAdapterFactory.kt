/*
 * Creates PubMatic-backed adapters for each ad format, using the generic OpenAdAdapter for open
 * ads. performInit configures the OpenWrap SDK's application info.
 */
package com.facebook.internal

import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import java.net.URL

class PubmaticAdapterFactory : AdNetworkFactory() {
    override val adNetworkType: AdNetwork = AdNetwork.Pubmatic

    override fun createInterstitialAd(adInfo: AdInfo): PubMaticInterstitialProvider {
        return PubMaticInterstitialProvider(adInfo)
    }

    override fun createBannerAd(adInfo: AdInfo): PubMaticBannerAdapter {
        return PubMaticBannerAdapter(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): PubMaticRewardedProvider {
        return PubMaticRewardedProvider(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdAdapter {
        return OpenAdAdapter(adInfo)
    }

    override fun performInit(adInfo: AdInfo) {
        val applicationInfo = POBApplicationInfo()
        // If AppConfig.shopUrl is not a valid URL, the exception is swallowed and the info is
        // still applied without a store URL.
        runCatching {
            applicationInfo.storeURL = URL(AppConfig.shopUrl)
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo)
    }
}
