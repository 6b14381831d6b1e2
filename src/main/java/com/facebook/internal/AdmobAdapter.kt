/*
 * Initializes the Google Mobile Ads SDK for the FullAdmob network, first registering the
 * configured AdMob test device ID when test mode is on, and creates AdMobNativeAd instances as its
 * banner ads.
 */
package com.facebook.internal

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class AdmobAdapter : AdNetworkFactory() {
    private val network = AdNetwork.FullAdmob
    override fun performInit(adInfo: AdInfo) {
        val config = RequestConfiguration.Builder()
            .apply {
                if (AdConfig2.getConfig().testDevice) {
                    setTestDeviceIds(listOf(AdConfig2.getConfig().admobTestId))
                }
            }
            .build()
        // The configuration is set before initialize, so it is in place for the first ad request.
        MobileAds.setRequestConfiguration(config)
        MobileAds.initialize(context)
    }

    override fun createBannerAd(adInfo: AdInfo) = AdMobNativeAd(adInfo)

    override val adNetworkType get() = network
}
