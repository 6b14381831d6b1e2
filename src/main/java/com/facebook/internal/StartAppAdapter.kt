/*
 * Builds StartApp banner, open and interstitial adapters and sets up the StartApp SDK. Setup uses
 * the app id from ad id segment 0, turns on test ads for test devices, disables the splash,
 * records consent and stores a US privacy string in the SDK extras.
 */
package com.facebook.internal

import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

class StartAppAdapter : AdNetworkFactory() {

    override val adNetworkType: AdNetwork
        get() = AdNetwork.StartApp

    override fun createBannerAd(adInfo: AdInfo): StartAppBannerAdapter {
        return StartAppBannerAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdAdapter4 {
        return OpenAdAdapter4(adInfo)
    }

    override fun createInterstitialAd(adInfo: AdInfo): InterstitialAdapter3 {
        return InterstitialAdapter3(adInfo)
    }

    override fun performInit(adInfo: AdInfo) {
        val appId = adInfo.adId.segment(0)
        if (AdConfig2.getConfig().testDevice) {
            StartAppSDK.setTestAdsEnabled(true)
        }
        StartAppSDK.init(context, appId, false)
        StartAppAd.disableSplash()
        // Consent is recorded as granted and stamped with the current time.
        StartAppSDK.setUserConsent(
            context, "pas", System.currentTimeMillis(), true
        )
        val extra = StartAppSDK.getExtras(context)
        extra.edit().putString("IABUSPrivacy_String", "1YNN").apply()
    }
}
