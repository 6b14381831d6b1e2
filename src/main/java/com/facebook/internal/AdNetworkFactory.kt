/*
 * Base for each network's adapter factory. The registry first passes every config entry to
 * onAdInfoUpdated, then calls initSdk, which runs performInit once, and later asks createAd for an
 * ad of the entry's type. createAd dispatches to one of five overridable builders, each of which
 * returns null unless the network overrides it.
 */
package com.facebook.internal

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base class for ad SDK adapters.
 *
 * [performInit] runs once, on the first [initSdk] call (guarded by an AtomicBoolean).
 * The create*Ad() methods build the ads of each type and return null for
 * types the network does not support.
 */
abstract class AdNetworkFactory {

    /**
     * Set by the first initSdk call and never cleared, so performInit runs at most once per
     * factory instance.
     */
    private val initialized = AtomicBoolean(false)

    abstract val adNetworkType: AdNetwork

    /**
     * Captured once, when the adapter is constructed.
     */
    val context: Context = AppContextHolder.getAppContext()

    fun initSdk(adInfoData: AdInfo) {
        // compareAndSet lets only the first caller run performInit, even under concurrent calls.
        // AdInfo passed on later calls is ignored. The flag stays set even if performInit throws,
        // so it is not retried.
        if (initialized.compareAndSet(false, true)) {
            logMessage("initSDK:")
            performInit(adInfoData)
        }
    }

    abstract fun performInit(adInfoData: AdInfo)

    /**
     * Empty by default; it is called for every entry before any initSdk call, so a network can
     * read all of its entries first.
     */
    open fun onAdInfoUpdated(adInfoData: AdInfo) {}

    /**
     * The when has no else, so a new AdType value fails to compile until a branch is added here.
     */
    fun createAd(adInfo: AdInfo): BaseAdController? = adInfo.adType.let {
        when (it) {
            AdType.Banner -> createBannerAd(adInfo)
            AdType.Open -> createOpenAd(adInfo)
            AdType.Interstitial -> createInterstitialAd(adInfo)
            AdType.RewardVideo -> createRewardedAd(adInfo)
            AdType.InGame -> createInGameAd(adInfo)
        }
    }

    open fun createBannerAd(adInfo: AdInfo): BaseAdController? = null
    open fun createOpenAd(adInfo: AdInfo): BaseAdController? = null
    open fun createInterstitialAd(adInfo: AdInfo): BaseAdController? = null
    open fun createRewardedAd(adInfo: AdInfo): BaseAdController? = null
    open fun createInGameAd(adInfo: AdInfo): BaseAdController? = null

    /**
     * Tags each log line with the name of the network constant.
     */
    fun logMessage(msg: String) {
        AdLogger.INSTANCE.log(adNetworkType.name, msg)
    }
}
