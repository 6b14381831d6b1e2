package com.facebook.internal

/**
 * This only declares the ad type. All other behaviour comes from ChartboostInterstitialAdapter.
 */
class OpenAdAdapter3(data: AdInfo) : ChartboostInterstitialAdapter(data) {
    override val adType: AdType = AdType.Open

}
