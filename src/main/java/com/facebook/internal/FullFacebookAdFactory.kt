/*
 * Maps the FullFacebook network type to its adapters: interstitials become
 * FacebookNativeAdAdapter, banners FacebookNativeBanner and open ads AppOpenAdapter, while
 * performInit does nothing.
 */
package com.facebook.internal

class FullFacebookAdFactory : AdNetworkFactory() {
    private val sdkType = AdNetwork.FullFacebook
    override val adNetworkType: AdNetwork get() = sdkType

    override fun createInterstitialAd(adInfo: AdInfo): FacebookNativeAdAdapter =
        FacebookNativeAdAdapter(adInfo)

    override fun createBannerAd(adInfo: AdInfo): FacebookNativeBanner = FacebookNativeBanner(adInfo)

    override fun createOpenAd(adInfo: AdInfo): AppOpenAdapter = AppOpenAdapter(adInfo)

    override fun performInit(adInfoData: AdInfo) {
    }
}
