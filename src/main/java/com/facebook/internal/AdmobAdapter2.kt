package com.facebook.internal

import android.os.Bundle
import com.applovin.sdk.AppLovinPrivacySettings
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import io.bidmachine.BidMachine
import java.net.URL
import kotlin.math.min

class AdmobAdapter2 : AdNetworkFactory() {
    final override val adNetworkType = AdNetwork.Admob

    override fun createBannerAd(adInfo: AdInfo): AdmobInterstitialLoader {
        return AdmobInterstitialLoader(adInfo)
    }

    override fun createInGameAd(adInfo: AdInfo) = AdmobBannerLoader(adInfo)

    override fun createOpenAd(adInfo: AdInfo) = AppOpenAdProvider(adInfo)

    override fun createInterstitialAd(adInfo: AdInfo) = AdMobInterstitialAd(adInfo)

    override fun createRewardedAd(adInfo: AdInfo) = AdmobAppOpenLoader(adInfo)

    override fun performInit(adInfo: AdInfo) {
        // The configuration is set before initialize, so test device ids apply to the first
        // requests too.
        RequestConfiguration.Builder().apply {
            if (AdConfig2.getConfig().testDevice) {
                setTestDeviceIds(listOf(AdConfig2.getConfig().admobTestId))
            }
            MobileAds.setRequestConfiguration(build())
        }
        MobileAds.initialize(context)
    }

    companion object AdmobHelper {
        fun buildAdRequest(): AdRequest {
            val extras = Bundle()
            // The npa and rdp extras are added only when personalization is disallowed. While
            // isPersonalizedAllowed returns true, the bundle stays empty.
            if (!ConsentPolicy.isPersonalizedAllowed()) {
                extras.putString("npa", "1")
                extras.putString("rdp", "1")
            }
            return AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        }

        fun getBannerSize(): AdSize {
            val screenWidth = AppContextHolder.getAppContext().screenWidthDp()
            val screenHeight = AppContextHolder.getAppContext().screenHeightDp()
            // Fixed sizes use the smaller screen side, so rotation does not change the choice. For
            // example, 480x800 dp gives 480 > 468, which selects FULL_BANNER.
            val minSize = min(screenWidth, screenHeight)
            return if (AdConfig2.getConfig().adaptiveBanner) {
                // The adaptive size uses the current width only, not minSize.
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AppContextHolder.getAppContext(), screenWidth)
            } else if (minSize > 468) {
                AdSize.FULL_BANNER
            } else {
                AdSize.BANNER
            }
        }
    }
}

class AdMobAdapter2 : AdNetworkFactory() {
    private val network = AdNetwork.AdmobMediation
    override val adNetworkType: AdNetwork get() = network

    override fun createBannerAd(adInfo: AdInfo): BannerAdProvider = BannerAdProvider(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo): AdmobInterstitialProvider =
        AdmobInterstitialProvider(adInfo)

    override fun createOpenAd(adInfo: AdInfo): AppOpenAdAdapter2 = AppOpenAdAdapter2(adInfo)
    override fun createRewardedAd(adInfo: AdInfo): AdMobRewardedAdapter =
        AdMobRewardedAdapter(adInfo)

    /**
     * Consent is read once and pushed to every mediated network before MobileAds.initialize, so
     * the settings are in place when the mediation adapters start.
     */
    override fun performInit(adInfo: AdInfo) {
        val behavioralAllowed = ConsentPolicy.isPersonalizedAllowed()
        AppConfig.apply {
            // The store URL is set only when shopUrl is not empty. A malformed URL is swallowed,
            // and the application info is still sent without it.
            if (shopUrl.isNotEmpty()) {
                val applicationInfo = POBApplicationInfo()
                runCatching {
                    applicationInfo.storeURL = URL(shopUrl)
                }

                OpenWrapSDK.setApplicationInfo(applicationInfo)
            }
        }

        AppLovinPrivacySettings.setHasUserConsent(behavioralAllowed, context)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(!behavioralAllowed, context)
        AppLovinPrivacySettings.setDoNotSell(false, context)

        // Chartboost needs separate GDPR and CCPA entries. Without consent these are
        // non-behavioral and opt-out of sale.
        Chartboost.addDataUseConsent(
            context,
            GDPR(
                if (behavioralAllowed) GDPR.GDPR_CONSENT.BEHAVIORAL
                else GDPR.GDPR_CONSENT.NON_BEHAVIORAL
            )
        )
        Chartboost.addDataUseConsent(
            context,
            CCPA(
                if (behavioralAllowed) CCPA.CCPA_CONSENT.OPT_IN_SALE
                else CCPA.CCPA_CONSENT.OPT_OUT_SALE
            )
        )

        InneractiveAdManager.setGdprConsent(behavioralAllowed)
        InneractiveAdManager.setUSPrivacyString("1YNN")

        IronSource.setConsent(behavioralAllowed)
        // IronSource metadata takes strings, so "false" is sent.
        IronSource.setMetaData("do_not_sell", false.toString())

        VunglePrivacySettings.setGDPRStatus(behavioralAllowed, null)
        VunglePrivacySettings.setCCPAStatus(true)

        MBridgeSDKFactory.getMBridgeSDK().apply {
            // MBridge takes consent as 1 or 0.
            setConsentStatus(context, if (behavioralAllowed) 1 else 0)
            setDoNotTrackStatus(false)
        }

        // Unity MetaData values take effect only after commit().
        MetaData(context).apply {
            set("privacy.consent", behavioralAllowed)
            set("gdpr.consent", behavioralAllowed)
            set("pipl.consent", behavioralAllowed)
            // Without consent the mode is mixed, and the user is flagged non-behavioral.
            if (behavioralAllowed) {
                set("privacy.mode", "none")
            } else {
                set("privacy.mode", "mixed")
                set("user.nonbehavioral", true)//Non-behavioral flag for users without consent
            }
            commit()
        }

        BidMachine.setConsentConfig(behavioralAllowed, null)
        BidMachine.setSubjectToGDPR(behavioralAllowed)
        BidMachine.setCoppa(behavioralAllowed)

        MobileAds.initialize(context)
    }

}
