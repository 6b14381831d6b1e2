/*
 * Creates InMobi ad objects for each ad format and starts the InMobi SDK. Initialization takes the
 * account id from the first ad id segment and builds a consent JSON from ConsentPolicy. The
 * completion callback only logs the error it receives.
 */
package com.facebook.internal

import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import org.json.JSONObject

class InMobiAdapter : AdNetworkFactory() {
    private val adNetwork = AdNetwork.InMobi
    override val adNetworkType: AdNetwork get() = adNetwork

    override fun createBannerAd(adInfo: AdInfo) = InMobiBannerAdapter(adInfo)
    override fun createInterstitialAd(adInfo: AdInfo) = InMobiInterstitialAdapter3(adInfo)
    override fun createOpenAd(adInfo: AdInfo) = OpenAdAdapter6(adInfo)
    override fun createRewardedAd(adInfo: AdInfo) = InMobiInterstitialAdapter4(adInfo)

    override fun performInit(adInfo: AdInfo) = InMobiSdk.init(
        context,
        adInfo.adId.segment(0),
        JSONObject().apply {
            // runCatching swallows any exception thrown by put, so the SDK can receive a partly
            // filled object.
            runCatching {
                // Age-restricted users get only the consent-available flag, set from whether
                // personalized ads are allowed. Other users get the consent constant together with
                // gdpr and IAB entries.
                if (ConsentPolicy.isAgeRestricted()) {
                    val behavioralAllowed = ConsentPolicy.isPersonalizedAllowed()
                    //非个性化广告，{"partner_gdpr_consent_available":false}
                    //个性化广告，{"partner_gdpr_consent_available":true}
                    put("partner_gdpr_consent_available", behavioralAllowed)
                } else {
                    put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                    put("gdpr", "0")
                    put(InMobiSdk.IM_GDPR_CONSENT_IAB, "<< consent in IAB format >>")
                }
            }
        },
        object : SdkInitializationListener {
            override fun onInitializationComplete(error: Error?) {
                logMessage("onInitializationComplete:error=$error")
            }
        },
    )
}
