/*
 * Runs a PubMatic OpenWrap interstitial in two phases. startBidRequest creates a POBInterstitial
 * and calls loadAd, and the bid listener reports either the bid price or a bidding failure.
 * startLoad then either lets the held ad proceed to load or cancels. The interstitial listener
 * maps receive, fail, open, click and close events back to the base adapter, and onBidResult tells
 * the SDK about a lost auction. destroyInterstitial is the release path, run before every new bid
 * and on destroy.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import com.pubmatic.sdk.openwrap.core.POBBidEventListener
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial

/**
 * pubMatic 插页.
 */
open class PubMaticInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    private var interstitialAd: POBInterstitial? = null
    /**
     * This value is exposed as placementId and is parsed to an integer profile id when the
     * interstitial is built.
     */
    private val adUnitId = adInfo.adId.segment(1)

    //region --- pubmatic的回调 ---
    private val bidEventListener = object : POBBidEventListener {
        override fun onBidFailed(pobBidEvent: POBBidEvent, pobError: POBError) {
            logMessage("onBidFailed:$pobError")
            cancelBidding()
        }

        override fun onBidReceived(pobBidEvent: POBBidEvent, pobBid: POBBid) {
            logMessage("onBidReceived:")
            onBidSuccess(pobBid.price)
        }
    }

    private val interstitialListener = object : POBInterstitial.POBInterstitialListener() {
        override fun onAdReceived(pobInterstitial: POBInterstitial) {
            logMessage("onAdReceived:")
            creativeTag = pobInterstitial.bid?.creativeId
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(pobInterstitial: POBInterstitial, pobError: POBError) {
            // 1002: no ads available
            adInfo.isNoFill = pobError.errorCode == 1002
            cancelLoad()
        }

        override fun onAdOpened(pobInterstitial: POBInterstitial) {
            reportEvents()
        }

        override fun onAdFailedToShow(pobInterstitial: POBInterstitial, pobError: POBError) {
            cancelLoad()
        }

        override fun onAdClicked(pobInterstitial: POBInterstitial) {
            reportClickOnce()
        }

        override fun onAdClosed(pobInterstitial: POBInterstitial) {
            resetLoaded()
        }
    }

    private val videoListener = InterstitialVideoListener()

    private class InterstitialVideoListener : POBInterstitial.POBVideoListener() {
    }

    //endregion
    /**
     * 销毁, 回收. 在[onDestroy]中会自动调用.
     */
    fun destroyInterstitial() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun startBidRequest() {
        destroyInterstitial()
        val publisherId = adInfo.adId.segment(0)
        val unitId = adInfo.adId.segment(2)
        // The constructor takes the publisher id, integer profile id and ad unit id from adId
        // segments 0, 1 and 2. A non-numeric segment 1 falls back to profile 0.
        val interstitial = POBInterstitial(appContext, publisherId, placementId.toIntOrNull()?:0, unitId)
        interstitial.setBidEventListener(bidEventListener)
        interstitial.setListener(interstitialListener)
        interstitial.setVideoListener(videoListener)
        interstitialAd = interstitial
        interstitial.loadAd()
    }

    override fun startLoad() {
        val ad = interstitialAd
        if (ad != null) {
            // A false result from proceedToLoadAd is treated as a failed load, and so is having no
            // interstitial at all.
            if (!ad.proceedToLoadAd()) {
                cancelLoad()
            }
        } else {
            cancelLoad()
        }
    }

    /**
     * Both the base flag and the SDK's isReady must hold, so the base flag alone, once set after a
     * load, is not enough.
     */
    override fun isLoaded() = super.isLoaded() && interstitialAd?.isReady == true

    override fun onDestroy() {
        super.onDestroy()
        destroyInterstitial()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            validateAndShow(interstitialAd, { it.isReady }, {
                it.show()
                // Showing the ad counts as winning the bid.
                notifyBidResult(true)
            }, {
                cancelLoad()
            })
        }
    }

    override fun onBidResult(isWin: Boolean, cpm: Double?, winBidder: String?) {
        if (isWin) {
            return
        }
        // On a loss, the SDK is told that the client-side auction was lost, and a win needs no
        // call here.
        runInBackground(interstitialAd) {
            it.proceedOnError(POBBidEvent.BidEventError.CLIENT_SIDE_AUCTION_LOSS)
        }
    }

    override fun canBid() = true
    override val placementId get() = adUnitId
}
