package com.facebook.internal

import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

class BigoAdProvider : BaseAdAdapter() {
    override fun getAdNetworkType(): AdNetwork {
        return AdNetwork.BigoAds
    }

    override fun createBannerAd(adInfo: AdInfoData): BaseBannerAdapter {
        return BigoBannerAdapter(adInfo)
    }

    override fun performInit(adInfo: AdInfoData) {
        // The app id is segment 0 of the ad id.
        val appId = AdUtils.getSegment(adInfo.getAdId(), 0)
        val builder = AdConfig.Builder()
        builder.setAppId(appId)
        builder.setDebug(AdConfig2.getInstance().isDebug())

        val cfg = AdConfig3
        // host_rules is added only when a Bigo URL is configured. An empty URL adds no extra.
        if (cfg.getBigoUrl().isNotEmpty()) {
            builder.addExtra("host_rules", cfg.getBigoUrl())
        }

        // The completion callback does nothing, so nothing waits on the init result.
        BigoAdSdk.initialize(getContext(), builder.build()) {
            // no-op
        }
    }

    override fun createInterstitialAd(adInfo: AdInfoData): BaseInterstitialAdapter {
        return BigoInterstitialAd(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfoData): BaseOpenAdapter {
        return AppOpenAdapter3(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfoData): BaseRewardedAdapter {
        return RewardVideoAdapter(adInfo)
    }
}
