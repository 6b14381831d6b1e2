/*
 * Shared base for full-screen ads. It fixes the ad type, takes cache time and load timeout from
 * AppConfig, records the price of each successful load, and requests a new ad when the loaded one
 * is reset.
 */
package com.facebook.internal

import kotlin.math.max

/**
 * 插屏/开屏全屏广告基类。
 */
abstract class BaseInterstitialAdapter(data: AdInfo) : BaseAdController(data) {
    override val adType: AdType = AdType.Interstitial

    /** 插屏广告的缓存时长，取自 AppConfig */
    override val cacheDuration: Long get() = AppConfig.discardInterstitial

    override fun resetLoaded() {
        super.resetLoaded()
        AdManager.loadAd(adType)
    }

    override fun handleLoadSuccess() {
        super.handleLoadSuccess()
        // AppConfig.currentPrice only rises: with 1.2 stored and a price of 0.8, it stays 1.2.
        AppConfig.currentPrice = max(AppConfig.currentPrice, price)
        AdAnalyticsReporter.reportEcpm(price)
    }

    /** 单次加载的超时等待时间，取自 AppConfig.videoLoadWaitingTime */
    override val loadTimeout: Long get() = AppConfig.videoLoadWaitingTime

    override fun onArgs(args: Array<out Any?>) {
        // Only reports the show-ad event, and subclasses call this before showing.
        reportShowAdEvent()
    }
}
