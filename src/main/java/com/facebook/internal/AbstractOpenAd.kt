package com.facebook.internal

abstract class AbstractOpenAd(data: AdInfoData) : BaseAdController(data) {
    override val adType: AdType = AdType.Open

    override fun onArgs(vararg args: Any) {
        reportBidEvent()
    }

    /**
     * Every reset immediately asks AdManager2 to load the next open ad.
     */
    override fun resetLoaded() {
        super.resetLoaded()
        AdManager2.loadAd(adType)
    }

    /**
     * Shares its expiry setting with interstitials.
     */
    override fun getTimeoutDuration(): Long {
        return AppConfig.instance.discardInterstitial
    }
}
