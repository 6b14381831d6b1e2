package com.facebook.internal

class AppOpenAdapter2(adInfo: AdInfoData) : AppLovinBannerAd(adInfo) {
    /**
     * Reports the Open ad type while keeping AppLovinBannerAd behavior.
     */
    override fun getAdType(): AdType {
        return AdType.Open
    }
}
