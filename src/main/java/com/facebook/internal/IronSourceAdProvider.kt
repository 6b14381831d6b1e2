package com.facebook.internal

import com.ironsource.mediationsdk.IronSource

class IronSourceAdProvider : BaseAdAdapter() {
    override fun getAdNetworkType(): AdNetwork {
        return AdNetwork.IronSource
    }

    override fun performInit(adInfo: AdInfoData) {
        // The app key is segment 0 of the ad id.
        val appKey = AdUtils.getSegment(adInfo.getAdId(), 0)

        // Consent is set only when the age restriction applies. Otherwise it is left unset.
        if (ConsentPolicy.isAgeRestricted()) {
            IronSource.setConsent(ConsentPolicy.isPersonalizedAllowed())
        }

        // Demand-only init covers rewarded video and interstitial, the two ad types this provider
        // creates.
        IronSource.initISDemandOnly(getContext(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL)
    }

    override fun createInterstitialAd(adInfo: AdInfoData): BaseInterstitialAdapter {
        return IronSourceInterstitialAdapter(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfoData): BaseRewardedAdapter {
        return IronSourceRewardedAdapter(adInfo)
    }
}
