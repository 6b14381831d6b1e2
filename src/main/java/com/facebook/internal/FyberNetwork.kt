/*
 * Supplies Fyber-backed ad adapters and initializes the Inneractive SDK once. performInit returns
 * early when the SDK already reports initialization, so consent settings are applied only on the
 * first run. Otherwise it initializes with segment 0 of the ad id, then passes GDPR consent, a
 * fixed US privacy string and, when present, the TCF string. Each create method returns a new
 * adapter on every call.
 */
package com.facebook.internal

import com.fyber.inneractive.sdk.external.InneractiveAdManager

class FyberNetwork : AdNetworkFactory() {
    override val adNetworkType: AdNetwork =AdNetwork.Fyber

    override fun performInit(adInfo:AdInfo){
        if (InneractiveAdManager.wasInitialized()) {
            return
        }
        InneractiveAdManager.initialize(context,adInfo.adId.segment(0))
        InneractiveAdManager.setGdprConsent(ConsentPolicy.isPersonalizedAllowed())
        InneractiveAdManager.setUSPrivacyString("1YNN")
        with(ConsentManager){
            // A null or empty consent string is not passed to the SDK.
            if(!tcString.isNullOrEmpty()){
                InneractiveAdManager.setGdprConsentString(tcString)
            }
        }
    }

    override fun createBannerAd(adInfo: AdInfo): BaseAdController =buildAdapter(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo): InneractiveInterstitialAdapter =InneractiveInterstitialAdapter(adInfo)

    override fun createRewardedAd(adInfo: AdInfo): FyberRewardedAdapter {
        return FyberRewardedAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): FyberInterstitialAdapter {
        return FyberInterstitialAdapter(adInfo)
    }

    fun buildAdapter(adInfo: AdInfo): InneractiveBannerAdapter {
        return InneractiveBannerAdapter(adInfo)
    }
}
