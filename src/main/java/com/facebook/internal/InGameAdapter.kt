package com.facebook.internal

abstract class InGameAdapter(adInfo: AdInfo) : BaseAdController(adInfo) {
    override val adType: AdType = AdType.InGame

    override val cacheDuration: Long get() = AppConfig.discardNative

    /**
     * Every close queues loading of the next in-game ad.
     */
    override fun resetLoaded() {
        super.resetLoaded()
        AdManager.loadAd(adType)
    }

    override fun hideAd() {
        super.hideAd()
        resetLoaded()
    }

    /**
     * Reports the show-ad event before the shown event, and does not call super.onArgs.
     */
    override fun onArgs(args: Array<out Any?>) {
        reportShowAdEvent()
        reportEvents()
    }

}
