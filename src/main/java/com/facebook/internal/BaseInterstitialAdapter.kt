package com.facebook.internal

import kotlin.math.max

/**
 * 插屏/开屏全屏广告基类。
 */
abstract class BaseInterstitialAdapter(data: AdInfo) : BaseAdController(data) {
    override fun getAdType(): AdType = AdType.Interstitial

    /** 插屏广告的缓存时长，取自 AppConfig */
    override fun getCacheDuration(): Long = AppConfig.getDiscardInterstitial()

    override fun resetLoaded() {
        super.resetLoaded()
        // Request a fresh ad of the same type right after reset so one stays available.
        AdManager.loadAd(getAdType())
    }

    override fun handleLoadSuccess() {
        super.handleLoadSuccess()
        // The stored current price only ever rises.
        AppConfig.setCurrentPrice(max(AppConfig.getCurrentPrice(), getPrice()))
        AdAnalyticsReporter.reportEcpm(getPrice())
    }

    /** 单次加载的超时等待时间，取自 AppConfig.getVideoLoadWaitingTime() */
    override fun getLoadTimeout(): Long = AppConfig.getVideoLoadWaitingTime()

    override fun onArgs(arg: Array<Any>) {
        // Only reports the bid event, and subclasses call this before showing.
        reportBidEvent()
    }
}
