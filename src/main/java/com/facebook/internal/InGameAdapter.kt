package com.facebook.internal

abstract class InGameAdapter(adInfo: AdInfo) : BaseAdController(adInfo) {
    override fun getAdType(): AdType = AdType.InGame

    override fun getCacheDuration(): Long = AppConfig.instance.discardNative

    /**
     * Every close queues loading of the next in-game ad.
     */
    override fun notifyClosed() {
        super.notifyClosed()
        AdManager.loadAd(getAdType())
    }

    override fun onHide2() {
        super.onHide2()
        notifyClosed()
    }

    /**
     * Reports the bid event before the shown event, and does not call super.onArgs.
     */
    override fun onArgs(args: Array<Any>) {
        reportBidEvent()
        notifyAdShown()
    }

}
