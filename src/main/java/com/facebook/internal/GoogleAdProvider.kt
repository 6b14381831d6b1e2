/*
 * Supplies the Google ad network. performInit sets a request configuration, adding the configured
 * admob test id when testDevice is on, and then initializes MobileAds. The create methods each
 * return a new adapter of one ad format for the given AdInfo. createAdRequest builds the
 * ad-manager request that carries the consent extras.
 */
package com.facebook.internal

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class GoogleAdProvider() : AdNetworkFactory() {
    private val providerType: AdNetwork = AdNetwork.GoogleAd
    override val adNetworkType: AdNetwork get() {
        return providerType
    }

    override fun performInit(adInfo: AdInfo) {
        // The configuration is set before initialize so that it is in place for the first request.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().apply {
                if (AdConfig2.getConfig().testDevice) {
                    setTestDeviceIds(arrayListOf(AdConfig2.getConfig().admobTestId))
                }
            }.build()
        )
        MobileAds.initialize(context)
    }

    override fun createInterstitialAd(adInfo: AdInfo): AdManagerInterstitialAdapter {
        return AdManagerInterstitialAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): AppOpenAdLoader {
        return AppOpenAdLoader(adInfo)
    }

    override fun createInGameAd(adInfo: AdInfo): NativeAdAdapter {
        return NativeAdAdapter(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): GoogleRewardedAdAdapter {
        return GoogleRewardedAdAdapter(adInfo)
    }

    override fun createBannerAd(adInfo: AdInfo): AdManagerBannerAdapter {
        return AdManagerBannerAdapter(adInfo)
    }

    companion object {
        fun createAdRequest(): AdManagerAdRequest {
            return AdManagerAdRequest.Builder().apply {
                val extras = Bundle()
                // When personalized ads are not allowed, both npa and rdp are set to "1";
                // otherwise the extras bundle is still attached but left empty.
                if (!ConsentPolicy.isPersonalizedAllowed()) {
                    extras.putString("npa", "1")
                    extras.putString("rdp", "1")
                }
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }.build()
        }
    }
}
