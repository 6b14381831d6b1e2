/*
 * Interstitial adapter that bids through Pangle. startBidRequest loads an ad. The load listener
 * reads its price, attaches the interaction listener, stores the ad, reports the bid price and
 * marks the load as done. Errors cancel both the bid and the load. onBidResult passes the auction
 * outcome to the stored ad. onArgs shows the ad on the UI thread and reports a win at cachePrice.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.calbetor.lib.base.kotlin.runOnUiThread

open class PangleInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {

    /**
     * Uses segment(1) of adId, which becomes placementId.
     */
    private val adUnitId = adInfo.adId.segment(1)

    private var interstitialAd: PAGInterstitialAd? = null

    private val loadListener = object : PAGInterstitialAdLoadListener {
        override fun onAdLoaded(ad: PAGInterstitialAd) {
            logEvent("onAdLoaded:")

            // A missing "price" entry turns into the text "null", which fails to parse, so
            // adInfo.cachePrice is used instead.
            val price = ad.mediaExtraInfo["price"].toString().toDoubleOrNull() ?: adInfo.cachePrice

            // The listener is attached before the ad is stored, so show, click and dismiss
            // callbacks reach the dispatch methods.
            ad.setAdInteractionListener(interactionListener)
            setInterstitialAd(ad)
            applyPrice(price)
            dispatchLoaded()
        }

        override fun onError(code: Int, message: String?) {
            logEvent("onError:code=$code,msg=$message")
            // Both the bid and the load are cancelled, in that order.
            dispatchLoadError()
            dispatchLoadFail()
        }
    }

    private fun setInterstitialAd(ad: PAGInterstitialAd) {
        this.interstitialAd = ad
    }

    private fun applyPrice(price: Double) {
        onBidSuccess(price)
    }

    private val interactionListener = object : PAGInterstitialAdInteractionListener {
        override fun onAdClicked() {
            dispatchClick()
        }

        // Dismissal clears the loaded state, so another show needs a new load.
        override fun onAdDismissed() {
            dispatchDismiss()
        }

        override fun onAdShowed() {
            dispatchShow()
        }
    }

    private fun dispatchLoadError() {
        cancelBidding()
    }

    private fun dispatchLoaded() {
        handleLoadSuccess()
    }

    private fun dispatchLoadFail() {
        cancelLoad()
    }

    private fun dispatchShow() {
        reportEvents()
    }

    private fun dispatchClick() {
        reportClickOnce()
    }

    private fun dispatchDismiss() {
        resetLoaded()
    }

    override fun startBidRequest() {
        // The old ad is cleared first, so a stale ad cannot be shown or notified while the new
        // request runs.
        interstitialAd = null
        val request = PAGInterstitialRequest()
        PAGInterstitialAd.loadAd(placementId, request, loadListener)
    }

    override val placementId: String
        get() = adUnitId

    override fun startLoad() {
        // Issues no request itself and only hands off to dispatchState.
        dispatchState()
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    override fun onBidResult(won: Boolean, price: Double?, tag: String?) {
        // A loss is reported with the code "102" and an empty string.
        runInBackground(interstitialAd) {
            if (won) {
                it.win(price)
            } else {
                it.loss(price, "102", "")
            }
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // If the ad passes validation, it is shown and a win is reported at cachePrice.
            // Otherwise, the load is cancelled.
            validateAndShow(interstitialAd, null, {
                it.show(activity)
                notifyBidResult(true, adInfo.cachePrice)
            }, {
                dispatchLoadFail()
            })
        }
    }

    override fun canBid(): Boolean {
        // This adapter can always take part in bidding.
        return true
    }

    private fun logEvent(message: String) {
        logMessage(message)
    }

}
