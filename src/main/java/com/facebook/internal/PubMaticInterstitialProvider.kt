/*
 * Loads and shows a PubMatic OpenWrap interstitial. startLoad destroys any previous
 * POBInterstitial, builds a new one from ad id segments with listener and videoListener attached,
 * and starts loading; listener callbacks then drive the base adapter through the private notify
 * helpers. onArgs shows the held ad on the UI thread. isLoaded needs both the base state and the
 * SDK's isReady, so interstitial is the state every path reads.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial

/**
 * PubMatic OpenWrap interstitial. The ad id carries publisher id, profile id and ad unit id as
 * segments 0, 1 and 2.
 */
open class PubMaticInterstitialProvider(adInfo: AdInfo) : BaseInterstitialAdapter(adInfo) {
    /**
     * Holds segment 1, which placementId returns and startLoad parses as the integer third
     * constructor argument: "42" gives 42, and a non-numeric "abc" gives 0.
     */
    private val adUnitId: String = adInfo.adId.segment(1)
    private var interstitial: POBInterstitial? = null
    private val listener = object : POBInterstitial.POBInterstitialListener() {
        override fun onAdClicked(interstitial: POBInterstitial) {
            notifyClicked(this@PubMaticInterstitialProvider)
        }

        override fun onAdClosed(interstitial: POBInterstitial) {
            notifyClosed(this@PubMaticInterstitialProvider)
        }

        override fun onAdFailedToLoad(interstitial: POBInterstitial, error: POBError) {
            var noFill = false
            // error code 1002 is treated as no fill
            if (error.errorCode == 1002) {
                noFill = true
            }
            // Written on every failure, so a later non-1002 failure clears an earlier no-fill
            // flag.
            getAdInfo(this@PubMaticInterstitialProvider).isNoFill = noFill
            notifyFailed(this@PubMaticInterstitialProvider)
        }

        override fun onAdFailedToShow(interstitial: POBInterstitial, error: POBError) {
            notifyFailed(this@PubMaticInterstitialProvider)
        }

        override fun onAdOpened(interstitial: POBInterstitial) {
            notifyOpened(this@PubMaticInterstitialProvider)
        }

        override fun onAdReceived(interstitial: POBInterstitial) {
            logEvent(this@PubMaticInterstitialProvider, "onAdReceived:")
            // A missing bid gives a null creative tag.
            storeCreativeTag(this@PubMaticInterstitialProvider, interstitial.bid?.creativeId)
            notifyLoaded(this@PubMaticInterstitialProvider)
        }
    }
    /**
     * PubMaticVideoListener adds no overrides of its own.
     */
    private val videoListener = PubMaticVideoListener()

    /**
     * Runs before each load and on destroy, so at most one POBInterstitial is held at a time.
     */
    fun destroyInterstitial() {
        interstitial?.destroy()
        interstitial = null
    }

    override fun startLoad() {
        destroyInterstitial()
        val publisherId = adInfo.adId.segment(0)
        val unitId = adInfo.adId.segment(2)
        // Segment 0 is the publisher id and segment 2 is the last constructor argument.
        val interstitial = POBInterstitial(appContext, publisherId, placementId.toIntOrNull() ?: 0, unitId)
        interstitial.setListener(this.listener)
        interstitial.setVideoListener(this.videoListener)
        this.interstitial = interstitial
        interstitial.loadAd()
    }

    override fun isLoaded(): Boolean {
        var loaded = false
        if (super.isLoaded()) {
            val ad = this.interstitial
            // For example, a base state of loaded with an ad not yet ready still returns false.
            if (ad != null && ad.isReady()) {
                loaded = true
            }
        }
        return loaded
    }

    override val placementId: String get() {
        return adUnitId
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInterstitial()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // Passes isReady as the check and show as the action; the last lambda cancels the load
            // on failure.
            validateAndShow(
                getInterstitial(this@PubMaticInterstitialProvider),
                { ad -> ad.isReady() },
                { ad -> ad.show() }
            ) {
                notifyFailed(this@PubMaticInterstitialProvider)
            }
        }
    }

    /**
     * Event mapping: click to reportClickOnce, close to resetLoaded, failure to cancelLoad, open
     * to reportEvents.
     */
    private fun notifyClicked(self: PubMaticInterstitialProvider) {
        self.reportClickOnce()
    }

    private fun notifyClosed(self: PubMaticInterstitialProvider) {
        self.resetLoaded()
    }

    private fun notifyFailed(self: PubMaticInterstitialProvider) {
        self.cancelLoad()
    }

    private fun notifyLoaded(self: PubMaticInterstitialProvider) {
        self.handleLoadSuccess()
    }

    private fun notifyOpened(self: PubMaticInterstitialProvider) {
        self.reportEvents()
    }

    private fun logEvent(self: PubMaticInterstitialProvider, msg: String) {
        self.logMessage(msg)
    }

    private fun storeCreativeTag(self: PubMaticInterstitialProvider, tag: String?) {
        self.creativeTag = tag
    }

    private fun getAdInfo(self: PubMaticInterstitialProvider): AdInfo {
        return self.adInfo
    }

    private fun getInterstitial(self: PubMaticInterstitialProvider): POBInterstitial? {
        return self.interstitial
    }
}
