/*
 * Factory for the FairBid network that creates the banner, interstitial, open and rewarded
 * adapters. performInit sets GDPR consent, the US privacy string and the user id, then starts
 * FairBid with the app id from segment 0 of the ad id.
 */
package com.facebook.internal

import com.amazon.device.ads.AdRegistration
import com.fyber.FairBid
import com.fyber.fairbid.adapters.APSAdapter
import com.fyber.fairbid.user.UserInfo
import com.plugin.analytics.SDKBridge

class FairBidAdapter : AdNetworkFactory() {
    override val adNetworkType: AdNetwork = AdNetwork.FairBid

    override fun createBannerAd(adInfo: AdInfo): FairBidBannerAdapter = FairBidBannerAdapter(adInfo)

    override fun performInit(adInfo: AdInfo) {
        val appId = adInfo.adId.segment(0)
        // Consent and user details are set before FairBid.start, so they are in place when the SDK
        // starts.
        UserInfo.setGdprConsent(ConsentPolicy.isPersonalizedAllowed(), context)
        // IAB US privacy string
        UserInfo.setIabUsPrivacyString("1YNN", context)
        UserInfo.setUserId(SDKBridge.getUserDistinctId())
        FairBid.start(appId, context)
        // APS is registered only when a key is configured and registration has not happened yet.
        // Because of this, a repeated init does not register again or replace the slot loader.
        if (AppConfig.applovinApsKey.isNotEmpty() && !AdRegistration.isInitialized()) {
            AdRegistration.getInstance(AppConfig.applovinApsKey, context)
            APSAdapter.setSlotLoader(ApsSlotLoader())
        }
    }

    override fun createInterstitialAd(adInfo: AdInfo): FairBidInterstitialAdapter =
        FairBidInterstitialAdapter(adInfo)

    override fun createOpenAd(adInfo: AdInfo): FairBidOpenAdapter = FairBidOpenAdapter(adInfo)

    override fun createRewardedAd(adInfo: AdInfo): FairBidRewardedAdapter = FairBidRewardedAdapter(adInfo)
}
