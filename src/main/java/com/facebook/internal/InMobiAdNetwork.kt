package com.facebook.internal

import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import org.json.JSONObject

class InMobiAdNetwork : AdNetworkFactory() {
    override val adNetworkType = AdNetwork.InMobiBid

    override fun performInit(adInfo: AdInfo) {
        val accountId = adInfo.adId.segment(0)
        val consent = JSONObject().apply {
            try {
                if (ConsentPolicy.isAgeRestricted()) {
                    put(
                        "partner_gdpr_consent_available",
                        ConsentPolicy.isPersonalizedAllowed()
                    )
                } else {
                    put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                    put("gdpr", "0")
                    put(InMobiSdk.IM_GDPR_CONSENT_IAB, "<< consent in IAB format >>")
                }
            } catch (err: Throwable) {
                // consent flags are optional; init goes on without them
            }
        }
        InMobiSdk.init(
            context,
            accountId,
            consent,
            NoOpInitListener()
        )

    }

    override fun createBannerAd(adInfo: AdInfo) = InMobiBannerAdapter2(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo) = InMobiInterstitialAdapter(adInfo)
    override fun createRewardedAd(adInfo: AdInfo) = InMobiInterstitialAdapter2(adInfo)
    override fun createOpenAd(adInfo: AdInfo) = OpenAdSecondary(adInfo)

    internal class NoOpInitListener : SdkInitializationListener {
        override fun onInitializationComplete(error: Error?) {
        }
    }
}
