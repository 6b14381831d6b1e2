package com.facebook.internal

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings

class VungleAdProvider : BaseAdAdapter() {

    override val adNetworkType: AdNetwork
        get() = AdNetwork.Vungle

    override fun createBannerAd(adInfo: AdInfoData): VungleBannerAdapter {
        return VungleBannerAdapter(adInfo)
    }

    override fun performInit(adInfo: AdInfoData) {
        // Consent is set before init, so the SDK starts with the current personalisation choice.
        // Init uses segment 0 of adId, while the BidMachine provider reads segment 1 of the same
        // kind of id.
        VunglePrivacySettings.setGDPRStatus(
            ConsentPolicy.isPersonalizedAllowed(), null
        )
        VungleAds.init(context.applicationContext, AdUtils.getSegment(adInfo.adId,0), object : InitializationListener {
            override fun onSuccess() {
            }

            override fun onError(vungleError: VungleError) {
            }
        })
    }

    override fun createInterstitialAd(adInfo: AdInfoData): VungleInterstitialAdapter {
        return VungleInterstitialAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfoData): OpenAdAdapterV2 {
        return OpenAdAdapterV2(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfoData): VungleRewardedLoader {
        return VungleRewardedLoader(adInfo)
    }
}
