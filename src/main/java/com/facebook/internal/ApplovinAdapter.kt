package com.facebook.internal

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.plugin.analytics.SDKBridge
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import io.bidmachine.BidMachine
import java.net.URL

class ApplovinAdapter : AdNetworkFactory() {
    override val adNetworkType = AdNetwork.Applovin
    /**
     * Filled by onAdInfoUpdated, with duplicates dropped. It is read by performInit, so every ad
     * info must be registered before init.
     */
    private val adUnitIds = mutableSetOf<String>()

    override fun onAdInfoUpdated(adInfoData: AdInfo) {
        super.onAdInfoUpdated(adInfoData)
        adUnitIds.add(adInfoData.adId.segment(1))
        if (adInfoData.adType == AdType.Banner) {
            // bannerCount lives in the companion object, so it is shared by all instances and
            // never decremented.
            bannerCount++
        }
    }

    override fun createBannerAd(adInfo: AdInfo) = MaxBannerAd(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo) = AppLovinInterstitialAdapter(adInfo)

    override fun createRewardedAd(adInfo: AdInfo) = ApplovinNativeLoader(adInfo)

    override fun createOpenAd(adInfo: AdInfo) = AppLovinOpenAdLoader(adInfo)

    override fun performInit(adInfoData: AdInfo) {
        // Each partner SDK is set up only when it is not yet initialized and its key from
        // AppConfig is non-empty.
        if (!AdRegistration.isInitialized()) {
            if (AppConfig.applovinApsKey.isNotEmpty()) {
                AdRegistration.getInstance(AppConfig.applovinApsKey, context)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            }
        }
        if (!BidMachine.isInitialized()) {
            if (AppConfig.applovinBmSourceId.isNotEmpty()) {
                BidMachine.initialize(context, AppConfig.applovinBmSourceId, ApplovinHelper::noopBidMachineListener)
            }
        }
        if (AppConfig.shopUrl.isNotEmpty()) {
            val appInfo = POBApplicationInfo().apply {
                // A malformed shop URL leaves storeURL unset, but the app info is still passed on.
                try {
                    storeURL = URL(AppConfig.shopUrl)
                } catch (t: Throwable) {
                }
            }
            OpenWrapSDK.setApplicationInfo(appInfo)
        }
        // Segment 0 of adId is the SDK key, and segment 1 is the ad unit id.
        val sdkKey = adInfoData.adId.segment(0)
        // Consent and age restriction are set from the same flag with opposite values. They must
        // precede sdk.initialize.
        AppLovinPrivacySettings.setHasUserConsent(ConsentPolicy.isPersonalizedAllowed(), context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(!ConsentPolicy.isPersonalizedAllowed(), context)
        AppLovinPrivacySettings.setDoNotSell(false, context)
        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
            .setMediationProvider("max")
            .setAdUnitIds(adUnitIds.toList())
            .build()
        val sdk = AppLovinSdk.getInstance(context)
        sdk.settings.setVerboseLogging(AdConfig2.getConfig().testDevice)
        sdk.settings.userIdentifier = SDKBridge.getUserDistinctId()
        sdk.initialize(initConfig, ApplovinHelper::onSdkInitialized)
    }

    companion object ApplovinHelper {
        private var bannerCount = 0
        fun isMultiBannerEnabled(): Boolean {
            // True only when more than one banner ad info has been registered.
            return bannerCount > 1
        }

        fun noopBidMachineListener() {}

        fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {}
    }
}

class AppLovinAdapter : AdNetworkFactory() {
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
        val sdkKey = data.adId.segment(0)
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
        instance.settings.setVerboseLogging(AdConfig2.getConfig().testDevice)
        instance.settings.setUserIdentifier(SDKBridge.getUserDistinctId())
        instance.initialize(initConfig, ::onSdkInitialized)
    }

    private companion object {
        private fun onSdkInitialized(config: AppLovinSdkConfiguration) {
            // No action is needed once initialization completes
        }
    }
}
