/*
 * Starts the Chartboost SDK and builds the Chartboost adapter for each ad type. The app id and
 * signature are the first and second segments of the slot id. Before the SDK starts, one consent
 * flag sets both GDPR and CCPA consent.
 */
package com.facebook.internal

import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR

class ChartboostAdapter : AdNetworkFactory() {

    override val adNetworkType: AdNetwork = AdNetwork.ChartBoost

    override fun performInit(adInfo: AdInfo) {
        val appId = adInfo.adId.segment(0)
        val appSign = adInfo.adId.segment(1)
        // When personalization is allowed, consent is behavioral and opt-in to sale. Otherwise it
        // is non-behavioral and opt-out.
        val isPersonalized = ConsentPolicy.isPersonalizedAllowed()
        val gdprConsent = if (isPersonalized) {
            GDPR.GDPR_CONSENT.BEHAVIORAL
        } else {
            GDPR.GDPR_CONSENT.NON_BEHAVIORAL
        }
        Chartboost.addDataUseConsent(context, GDPR(gdprConsent))

        val ccpaConsent = if (isPersonalized) {
            CCPA.CCPA_CONSENT.OPT_IN_SALE
        } else {
            CCPA.CCPA_CONSENT.OPT_OUT_SALE
        }
        Chartboost.addDataUseConsent(context, CCPA(ccpaConsent))

        // Both consents are added before start, and the completion callback ignores its result.
        Chartboost.startWithAppId(context, appId, appSign) {}
    }

    override fun createRewardedAd(adInfo: AdInfo): ChartboostRewardedAdapter {
        return ChartboostRewardedAdapter(adInfo)
    }

    /**
     * Banners go through createAdapter, which returns a general BannerAdapter.
     */
    override fun createBannerAd(adInfo: AdInfo): BaseAdController? {
        return createAdapter(adInfo)
    }

    fun createAdapter(adInfo: AdInfo): BannerAdapter {
        return BannerAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdAdapter3 {
        return OpenAdAdapter3(adInfo)
    }

    override fun createInterstitialAd(adInfo: AdInfo): ChartboostInterstitialAdapter {
        return ChartboostInterstitialAdapter(adInfo)
    }

}
