/*
 * Reuses AppLovinBannerAd behaviour but reports its ad type as Open.
 */
package com.facebook.internal

class AppOpenAdapter2(adInfo: AdInfo) : AppLovinBannerAd(adInfo) {
    override val adType: AdType get() {
        return AdType.Open
    }
}
