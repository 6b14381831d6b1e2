/*
 * Runs a bid-then-load banner. startBidRequest builds a FacebookBidder on the UI thread, and
 * bidResponseListener either stores the returned BidWithNotification and reports its price or
 * cancels bidding. startLoad proceeds only after a successful bid. It reuses or creates the
 * AdView, adds it to the layout and loads it with the bid payload, while adListener maps the SDK's
 * events to the base hooks. The stored bid is told of a win or loss through onBidResult. onDestroy
 * detaches and destroys the view and drops the bid.
 */
package com.facebook.internal

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.BidderTokenProvider
import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import com.calbetor.lib.base.kotlin.runOnUiThread

class FacebookBannerAd(data: AdInfo) : BaseBannerAd(data) {
    private val adId = data.adId
    /**
     * The bidder takes segment 0 of the ad id as the app id, while placementId is the whole ad id.
     */
    private val appId = data.adId.segment(0)
    var bidWithNotification: BidWithNotification? = null
    var bannerView: AdView? = null
    override val placementId: String get() = adId

    override fun canBid(): Boolean = true

    override fun startBidRequest() {
        runOnUiThread {
            // Clearing the old bid first means that a failed request leaves no bid from an earlier
            // round to attach or notify.
            bidWithNotification = null
            val bidderToken = BidderTokenProvider.getBidderToken(appContext)
            val bidder = FacebookBidder.Builder(
                appId,
                placementId,
                FacebookAdBidFormat.BANNER_HEIGHT_50,
                bidderToken
            )
                .setTestMode(AdConfig2.getConfig().testDevice)
                .buildWithNotifier()

            bidder.retrieveBidWithNotificationCompleted(bidResponseListener)
        }
    }

    private val bidResponseListener = object : BidResponseCallback {
        override fun handleBidResponse(bid: BidWithNotification) {
            logMessage("handleBidResponse:success")
            bidWithNotification = bid
            // The bid's price is divided by 100 before it is passed to onBidSuccess.
            onBidSuccess(bid.price / 100)
        }

        override fun handleBidResponseFailure(error: String?) {
            logMessage("handleBidResponseFailure:${error}")
            cancelBidding()
        }
    }

    override fun startLoad() {
        // Without a successful bid the load is cancelled at once, and no view is created or
        // touched.
        if (!isBidSuccess()) {
            return cancelLoad()
        }
        runOnUiThread {
            // An existing AdView is reused across loads; a new one is made only after construction
            // or onDestroy.
            var adView = bannerView
            if (adView == null) {
                adView = AdView(
                    appContext,
                    placementId,
                    AdSize.BANNER_HEIGHT_50
                )
            }
            bannerView = adView
            // The view is added to the layout, using the config's fixBannerWidth setting, before
            // loadAd runs.
            addBannerView(adView, AdConfig2.getConfig().fixBannerWidth)

            bannerView?.let { view ->
                val builder = view.buildLoadAdConfig()
                builder.withAdListener(adListener)
                // Attach the bid payload only when a bid was received
                bidWithNotification?.let { builder.withBid(it.payload) }
                view.loadAd(builder.build())
            }
        }

    }

    private val adListener = object : AdListener {
        override fun onAdClicked(it: Ad?) {
            reportClickOnce()
        }

        override fun onAdLoaded(it: Ad?) {
            logMessage("onAdLoaded:")
            handleLoadSuccess()
        }

        override fun onError(ad: Ad?, it: AdError?) {
            logMessage("onError:error=${it}")
            cancelLoad()
        }

        override fun onLoggingImpression(it: Ad?) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
        bidWithNotification = null
    }

    override fun onBidResult(result: Boolean, price: Double?, winBidder: String?) {
        // With no stored bid, as after a failed request or onDestroy, the result is ignored.
        bidWithNotification?.let {
            if (result) {
                it.notifyWin()
            } else {
                it.notifyLoss()
            }
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Each show is reported as a won bid, which leads the stored bid to be notified of the
        // win.
        notifyBidResult(true)
    }
}
