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

class ApplovinAdapter : BaseAdAdapter() {
    override val adNetwork = AdNetwork.Applovin
    /**
     * Filled by onAdInfoUpdated, with duplicates dropped. It is read by performInit, so every ad
     * info must be registered before init.
     */
    private val adUnitIds = mutableSetOf<String>()

    override fun onAdInfoUpdated(adInfoData: AdInfo) {
        super.onAdInfoUpdated(adInfoData)
        adUnitIds.add(AdUtils.getSegment(adInfoData.adId, 1))
        if (adInfoData.adType == AdType.Banner) {
            // bannerCount lives in the companion object, so it is shared by all instances and
            // never decremented.
            bannerCount++
        }
    }

    override fun createBannerAd(adInfo: AdInfo) = MaxBannerAd(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo) = AppLovinInterstitialAdapter(adInfo)

    override fun createRewardedAd(adInfo: AdInfo) = ApplovinNativeLoader(adInfo)

    override fun createOpenAd(adInfo: AdInfo) = OpenAdProvider2(adInfo)

    override fun performInit(adInfo: AdInfo) {
        // Each partner SDK is set up only when it is not yet initialized and its key from
        // AppConfig is non-empty.
        if (!AdRegistration.isInitialized()) {
            val appConfig = AppConfig.instance
            if (appConfig.applovinApsKey.isNotEmpty()) {
                AdRegistration.getInstance(appConfig.applovinApsKey, context)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            }
        }
        if (!BidMachine.isInitialized()) {
            val appConfig = AppConfig.instance
            if (appConfig.applovinBmSourceId.isNotEmpty()) {
                BidMachine.initialize(context, appConfig.applovinBmSourceId, ApplovinHelper::noopBidMachineListener)
            }
        }
        val appConfig = AppConfig.instance
        if (appConfig.shopUrl.isNotEmpty()) {
            val appInfo = POBApplicationInfo().apply {
                // A malformed shop URL leaves storeURL unset, but the app info is still passed on.
                try {
                    storeURL = URL(appConfig.shopUrl)
                } catch (t: Throwable) {
                }
            }
            OpenWrapSDK.setApplicationInfo(appInfo)
        }
        // Segment 0 of adId is the SDK key, and segment 1 is the ad unit id.
        val sdkKey = AdUtils.getSegment(adInfo.adId, 0)
        // Consent and age restriction are set from the same flag with opposite values. They must
        // precede sdk.initialize.
        AppLovinPrivacySettings.setHasUserConsent(ConsentPolicy.isPersonalizedAllowed, context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(!ConsentPolicy.isPersonalizedAllowed, context)
        AppLovinPrivacySettings.setDoNotSell(false, context)
        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
            .setMediationProvider("max")
            .setAdUnitIds(adUnitIds.toList())
            .build()
        val sdk = AppLovinSdk.getInstance(context)
        sdk.settings.setVerboseLogging(AdConfig2.instance.isTestMode)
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
