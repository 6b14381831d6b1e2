package com.facebook.internal

import com.applovin.sdk.AppLovinPrivacySettings
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import io.bidmachine.BidMachine
import java.net.URL

class AdMobAdapter2 : BaseAdAdapter() {
    private val network = AdNetwork.AdmobMediation
    override fun getAdNetworkType(): AdNetwork = network

    override fun createBannerAd(adInfo: AdInfo): BannerAdProvider = BannerAdProvider(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo): InterstitialAdProvider =
        InterstitialAdProvider(adInfo)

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
