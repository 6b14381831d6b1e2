package com.facebook.internal

abstract class AbstractOpenAd(data: AdInfo) : BaseAdController(data) {
    override val adType: AdType = AdType.Open

    override fun onArgs(args: Array<out Any?>) {
        reportShowAdEvent()
    }

    /**
     * Every reset immediately asks AdManager to load the next open ad.
     */
    override fun resetLoaded() {
        super.resetLoaded()
        AdManager.loadAd(adType)
    }

    /**
     * Shares its expiry setting with interstitials.
     */
    override val cacheDuration: Long
        get() = AppConfig.discardInterstitial
}
