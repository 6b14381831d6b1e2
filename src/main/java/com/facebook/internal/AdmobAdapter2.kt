package com.facebook.internal

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlin.math.min

class AdmobAdapter2 : BaseAdAdapter() {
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
            if (!ConsentPolicy.isPersonalizedAllowed) {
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
