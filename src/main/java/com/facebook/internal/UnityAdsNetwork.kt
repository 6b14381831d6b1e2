/*
 * Sets up the Unity Ads SDK and builds the Unity adapter for each ad type. performInit writes the
 * consent metadata first, then initializes the SDK with segment(0) of the ad id as app id, then
 * sets debug mode from the testDevice config. Each create method wraps one ad entry in a new
 * adapter.
 */
package com.facebook.internal

import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData

class UnityAdsNetwork : AdNetworkFactory() {

    private val network: AdNetwork = AdNetwork.Unity

    override val adNetworkType: AdNetwork get() = network

    override fun performInit(adInfo: AdInfo) {
        val allowed = ConsentPolicy.isPersonalizedAllowed()
        // Every consent key takes the same value and is committed before UnityAds.initialize, so
        // initialization sees it. Without consent, mode is mixed and non-behavioral is set.
        MetaData(context).run {
            set("privacy.consent", allowed)
            set("gdpr.consent", allowed)
            set("pipl.consent", allowed)
            if (allowed) set("privacy.mode", "none") else set("privacy.mode", "mixed")
            if (!allowed) set("user.nonbehavioral", true)
            commit()
        }
        UnityAds.initialize(context, adInfo.adId.segment(0))
        UnityAds.setDebugMode(AdConfig2.getConfig().testDevice)
    }

    override fun createInterstitialAd(adInfo: AdInfo): UnityAdapter = UnityAdapter(adInfo)

    override fun createRewardedAd(adInfo: AdInfo): UnityAdsAdapter = UnityAdsAdapter(adInfo)

    override fun createOpenAd(adInfo: AdInfo): OpenAdapter = OpenAdapter(adInfo)

    /**
     * Banner creation goes through the public createUnityBannerAd, which returns a new
     * UnityBannerAd for each entry.
     */
    override fun createBannerAd(adInfo: AdInfo) = createUnityBannerAd(adInfo)
    fun createUnityBannerAd(adInfo: AdInfo): UnityBannerAd = UnityBannerAd(adInfo)
}
