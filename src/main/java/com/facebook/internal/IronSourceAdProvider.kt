/*
 * Initializes IronSource in demand-only mode for rewarded video and interstitial, using ad id
 * segment 0 as the app key. It creates adapters for those two formats only.
 */
package com.facebook.internal

import com.ironsource.mediationsdk.IronSource

class IronSourceAdProvider : AdNetworkFactory() {
    override val adNetworkType: AdNetwork
        get() = AdNetwork.IronSource

    override fun performInit(adInfo: AdInfo) {
        val appKey = adInfo.adId.segment(0)

        // Consent is set only when age-restricted, from whether personalized ads are allowed.
        if (ConsentPolicy.isAgeRestricted()) {
            IronSource.setConsent(ConsentPolicy.isPersonalizedAllowed())
        }

        IronSource.initISDemandOnly(context, appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL)
    }

    override fun createInterstitialAd(adInfo: AdInfo): BaseInterstitialAdapter {
        return IronSourceInterstitialAdapter(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): RewardVideoAdapter2 {
        return IronSourceRewardedAdapter(adInfo)
    }
}
