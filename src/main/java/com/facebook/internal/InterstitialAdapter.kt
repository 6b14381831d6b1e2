/*
 * Drives a RixEngine interstitial through a bid-then-load flow. startBidRequest creates the ad
 * once and loads it with listener. On load, the price feeds onBidSuccess before the load is marked
 * done, while startLoad only dispatches the current state. Showing happens in onArgs on the UI
 * thread, and closing the ad resets the loaded flag.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.rixengine.api.AlxInterstitialAD
import com.rixengine.api.AlxInterstitialADListener

open class InterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    /**
     * The placement id is taken from segment 3 of the ad id.
     */
    override val placementId = adInfo.adId.segment(3)
    var interstitialAd: AlxInterstitialAD? = null

    override fun canBid() = true

    override fun startBidRequest() {
        // The ad object is reused across bid requests until onDestroy clears it.
        if (interstitialAd == null) {
            interstitialAd = AlxInterstitialAD()
        }
        interstitialAd?.load(appContext, placementId, listener)
    }

    override fun startLoad() {
        dispatchState()
    }

    /**
     * Both the base flag and the SDK's readiness must hold, so the base flag alone never reports
     * the ad as loaded.
     */
    override fun isLoaded(): Boolean {
        return super.isLoaded() && interstitialAd?.isReady == true
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // Show the ad when it is ready, otherwise cancel the load
            validateAndShow(interstitialAd, { it.isReady }, { it.show(activity) }, { cancelLoad() })
        }
    }

    val listener = object : AlxInterstitialADListener {
        override fun onInterstitialAdClicked() {
            reportClickOnce()
        }

        override fun onInterstitialAdClose() {
            resetLoaded()
        }

        override fun onInterstitialAdLoadFail(errorCode: Int, message: String?) {
            logMessage("onInterstitialAdLoadFail:code=$errorCode,msg=$message")
            // A load failure ends both the bid and the load.
            cancelBidding()
            cancelLoad()
        }

        override fun onInterstitialAdLoaded() {
            logMessage("onInterstitialAdLoaded:")
            // When the SDK gives no price, the cached price from adInfo is used as the bid.
            onBidSuccess(interstitialAd?.price ?: adInfo.cachePrice)
            handleLoadSuccess()
        }

        override fun onInterstitialAdShow() {
            reportEvents()
        }

        override fun onInterstitialAdVideoEnd() {
        }

        override fun onInterstitialAdVideoError(errorCode: Int, message: String?) {
            cancelLoad()
        }

        override fun onInterstitialAdVideoStart() {
        }

    }
}
