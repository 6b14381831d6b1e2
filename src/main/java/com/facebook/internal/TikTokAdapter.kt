/*
 * Initialises the Pangle SDK for the TikTok network and creates the loader used for each ad type.
 * performInit builds the SDK config on the UI thread, taking the app ID from segment 0 of the ad
 * ID. The config also sets debug logging from the test-device flag and the consent value from the
 * consent policy. It then starts SDK initialisation, and its callback ignores both success and
 * failure.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.calbetor.lib.base.kotlin.runOnUiThread

class TikTokAdapter : AdNetworkFactory() {
    override val adNetworkType: AdNetwork = AdNetwork.TikTok

    override fun performInit(adInfo: AdInfo) {
        runOnUiThread {
            val appId = adInfo.adId.segment(0)
            val config = PAGConfig.Builder().apply {
                appId(appId)
                debugLog(AdConfig2.getConfig().testDevice)
                useTextureView(true)
                setChildDirected(0)
                // Consent is sent as 1 only when the user is age-restricted and personalized ads
                // are allowed; every other case sends 0.
                if (ConsentPolicy.isAgeRestricted()) {
                    setGDPRConsent(if (ConsentPolicy.isPersonalizedAllowed()) 1 else 0)
                } else {
                    setGDPRConsent(0)
                }
            }.build()

            val initCallback = object : PAGSdk.PAGInitCallback {
                override fun success() {
                }

                override fun fail(code: Int, msg: String?) {
                }
            }

            PAGSdk.init(context, config, initCallback)

        }

    }

    override fun createBannerAd(adInfo: AdInfo): PangleBannerLoader {
        return PangleBannerLoader(adInfo)
    }

    /**
     * Interstitials use AdapterBase directly rather than a Pangle-specific class.
     */
    override fun createInterstitialAd(adInfo: AdInfo): AdapterBase {
        return AdapterBase(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdapter4 {
        return OpenAdapter4(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): PangleRewardedAdapter {
        return PangleRewardedAdapter(adInfo)
    }
}
