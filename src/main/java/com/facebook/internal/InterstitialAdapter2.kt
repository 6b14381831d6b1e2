/*
 * Wraps a BidMachine interstitial as a bidding participant: the network request is made in
 * startBidRequest, while startLoad only calls dispatchState. startBidRequest replaces any earlier
 * request and ad, so each bid starts from fresh objects. The listener then feeds price, success or
 * failure back into the base adapter. Showing happens through onArgs, and the win or loss is
 * reported on the stored request via onBidResult.
 */
package com.facebook.internal

import io.bidmachine.AdContentType
import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

open class InterstitialAdapter2(data: AdInfo) : BaseInterstitialAdapter(data) {
    protected val adUnitId: String = data.adId.segment(1)
    protected var request : InterstitialRequest? = null
    private var interstitialAd : InterstitialAd? = null
    override val placementId: String get() = adUnitId

    override fun canBid() = true
    override fun startBidRequest() {
        request?.destroy()
        request = InterstitialRequest.Builder()
            .setAdContentType(AdContentType.All)
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(adInfo.ecpm))
            .setPlacementId(placementId)
            .build()
        this.interstitialAd?.destroy()
        val interstitialAd = InterstitialAd(appContext)
        interstitialAd.setListener(listener)
        this.interstitialAd = interstitialAd
        interstitialAd.load(request)
    }
    override fun startLoad() {
        dispatchState()
    }
    /**
     * Ready only when the base flag is set and the SDK also reports canShow, so an ad the SDK can
     * no longer show counts as not loaded.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && interstitialAd?.canShow() == true
    override fun onDestroy() {
        super.onDestroy()
        request?.destroy()
        request = null
        interstitialAd?.destroy()
        interstitialAd = null
    }
    override fun onBidResult(win : Boolean, price : Double?, bidder : String?) {
        // Win or loss is reported on the request from the latest bid, and a loss passes on the
        // given bidder and price.
        runInBackground(request) {
            if (win) it.notifyMediationWin() else it.notifyMediationLoss(bidder, price)
        }
    }
    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Shows only if canShow passes. A successful show also reports a bid win, and otherwise
        // the load is cancelled.
        validateAndShow(interstitialAd, {it.canShow()}, {it.show(); notifyBidResult(true) }) {
            cancelLoad()
        }
    }
    private val listener : InterstitialListener = object : InterstitialListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            logMessage("onAdLoaded:")
            creativeTag = ad.auctionResult?.creativeId
            /** Called when an ad was successfully downloaded and ready to be displayed */
            onBidSuccess(ad.auctionResult?.price ?: adInfo.cachePrice)
            handleLoadSuccess()
        }
        override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
            logMessage("onAdLoadFailed:code=${error.code},msg=${error.message}")
            // Error code 103 is treated as no-fill, and other codes set isNoFill to false. Bidding
            // is cancelled before the load.
            adInfo.isNoFill = error.code == 103
            cancelBidding()
            cancelLoad()
        }
        override fun onAdShowFailed(ad: InterstitialAd, error: BMError) {
            cancelLoad()
        }
        override fun onAdImpression(ad: InterstitialAd) {
            reportEvents()
        }
        override fun onAdClicked(ad: InterstitialAd) {
            reportClickOnce()
        }
        override fun onAdExpired(ad: InterstitialAd) {
        }
        override fun onAdClosed(ad: InterstitialAd, byUser: Boolean) {
            resetLoaded()
        }
    }
}
