/*
 * Runs a 320x50 banner whose bid and load are the same request. startBidRequest builds the request
 * on the UI thread and loads it into a single reused view. The listener then reports the auction
 * price as the bid, or cancels bidding and loading on failure. startLoad only dispatches state,
 * because the ad is already loaded by then. Win or loss is then sent back to the SDK on the
 * request.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

class BidMachineBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    override val placementId: String = adInfo.adId.segment(1)
    private var bannerRequest: BannerRequest? = null
    private var bannerView: BannerView? = null

    override fun isLoaded(): Boolean {
        // Both the base state and the view's own readiness are needed, so an expired or unshown
        // creative counts as not loaded.
        return super.isLoaded() && bannerView?.canShow() == true
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerRequest?.destroy()
        bannerRequest = null
        // The view is removed from its parent before it is destroyed, and both references are
        // cleared so a later bid builds fresh ones.
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }

    override fun startBidRequest() {
        runOnUiThread {
            // Any previous request is destroyed before a new one replaces it.
            bannerRequest?.destroy()
            bannerRequest = BannerRequest.Builder().setSize(BannerSize.Size_320x50).setPlacementId(placementId).build()
            // The view and its listener are created only on the first bid and reused after that.
            val bannerView = bannerView ?: BannerView(appContext).apply {
                setListener(bannerListener)
                bannerView = this
            }
            addBannerView(bannerView, true)
            bannerView.load(bannerRequest)
        }
    }

    private val bannerListener = object : BannerListener {

        override fun onAdLoadFailed(banner: BannerView, error: BMError) {
            logMessage("onAdLoadFailed:code=${error.code},msg=${error.message}")
            // Error code 103 sets the no-fill flag, which the loader reads to skip this slot until
            // its next forced refresh.
            adInfo.isNoFill = error.code == 103
            cancelBidding()
            cancelLoad()
        }

        override fun onAdLoaded(banner: BannerView) {
            logMessage("onAdLoaded:")
            creativeTag = banner.auctionResult?.creativeId
            // When the auction result has no price, the slot's cache price is reported as the bid.
            onBidSuccess(banner.auctionResult?.price ?: adInfo.cachePrice)
            handleLoadSuccess()
        }

        override fun onAdImpression(banner: BannerView) {
        }

        override fun onAdExpired(banner: BannerView) {
        }

        override fun onAdClicked(banner: BannerView) {
            reportClickOnce()
        }

        override fun onAdShowFailed(banner: BannerView, error: BMError) {
            cancelLoad()
        }

    }

    override fun startLoad() {
        dispatchState()
    }

    /**
     * Win or loss is reported on the last built request, passing the winning network and price on
     * a loss.
     */
    override fun onBidResult(success: Boolean, price: Double?, dspName: String?) {
        runInBackground(bannerRequest) {
            if (success) {
                it.notifyMediationWin()
            } else {
                it.notifyMediationLoss(dspName, price)
            }
        }
    }

    override fun canBid(): Boolean {
        return true
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Showing counts as winning the mediation, so a win is reported here.
        notifyBidResult(true)
    }
}
