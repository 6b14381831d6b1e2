package com.facebook.internal

import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.plugin.analytics.SDKBridge

class AppLovinAdapter : BaseAdAdapter() {
    override val adNetworkType: AdNetwork = AdNetwork.ApplovinZone

    override fun createInterstitialAd(data: AdInfo): AppLovinBannerAd {
        return AppLovinBannerAd(data)
    }

    override fun createRewardedAd(data: AdInfo): AppLovinRewardedAdapter {
        return AppLovinRewardedAdapter(data)
    }

    override fun createBannerAd(data: AdInfo): AppLovinBannerAdapter {
        return AppLovinBannerAdapter(data)
    }

    override fun createOpenAd(data: AdInfo): AppOpenAdapter2 {
        return AppOpenAdapter2(data)
    }

    override fun performInit(data: AdInfo) {
        // The SDK key is the first segment of the adId.
        val sdkKey = AdUtils.getSegment(data.adId, 0)
        AppLovinPrivacySettings.setHasUserConsent(ConsentPolicy.isPersonalizedAllowed(), context)
        // These two flags are always opposite: without personalization consent, the user is marked
        // age-restricted.
        AppLovinPrivacySettings.setIsAgeRestrictedUser(!ConsentPolicy.isPersonalizedAllowed(), context)
        // Do-not-sell is always set to false here.
        AppLovinPrivacySettings.setDoNotSell(false, context)
        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context).apply {
            // Marks the SDK as used through MAX mediation.
            setMediationProvider("max")
        }.build()
        val instance = AppLovinSdk.getInstance(context)
        // Logging and user id go into the settings before initialize, so they apply from startup.
        instance.settings.setVerboseLogging(AdConfig2.instance().isDebug)
        instance.settings.setUserIdentifier(SDKBridge.getUserDistinctId())
        instance.initialize(initConfig, ::onSdkInitialized)
    }

    private companion object {
        private fun onSdkInitialized(config: AppLovinSdkConfiguration) {
            // No action is needed once initialization completes
        }
    }
}
