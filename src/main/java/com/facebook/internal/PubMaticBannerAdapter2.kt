/*
 * Runs a PubMatic OpenWrap banner in two phases. The bid request builds a fresh 320x50
 * POBBannerView with auto refresh paused and calls loadAd, and the bid listener reports the price.
 * startLoad then asks the view to proceed with the held bid, while a lost bid result tells the
 * view to proceed with an auction-loss error. The single bannerView field is replaced on each bid
 * request and cleared on destroy, and isLoaded and startLoad read it.
 */
package com.facebook.internal

import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import com.pubmatic.sdk.openwrap.core.POBBidEventListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class PubMaticBannerAdapter2(adInfo: AdInfo) : BaseBannerAd(adInfo) {
    /**
     * The second ad id segment, passed to init as an int. Non-numeric text such as "abc" falls
     * back to 0.
     */
    private val slotId = adInfo.adId.segment(1)
    private var bannerView: POBBannerView? = null

    override val placementId: String
        get() = slotId

    private fun destroyBannerView() {
        // Detaches the view from its parent before destroying it, then drops the reference so
        // later calls see null.
        bannerView?.let { removeFromParent(it) }
        bannerView?.destroy()
        bannerView = null
    }

    override fun startBidRequest() {
        runOnUiThread {
            destroyBannerView()

            val publisherId = adInfo.adId.segment(0)
            val adUnitId = adInfo.adId.segment(2)
            val bannerView = POBBannerView(appContext)
            bannerView.init(publisherId, placementId.toIntOrNull() ?: 0, adUnitId, POBAdSize.BANNER_SIZE_320x50)
            bannerView.setBidEventListener(bidListener)
            bannerView.setListener(viewListener)
            bannerView.pauseAutoRefresh()
            this.bannerView = bannerView

            addBannerView(bannerView)

            bannerView.loadAd()
        }
    }

    override fun startLoad() {
        // If there is no view, or proceedToLoadAd does not return true, the load is cancelled.
        if (bannerView?.proceedToLoadAd() == true) {
            return
        }

        cancelLoad()
    }

    override fun isLoaded(): Boolean
        = if (bannerView?.bid?.isExpired() == false) {
            super.isLoaded()
        } else {
            false
        }

    override fun onDestroy() {
        super.onDestroy()
        destroyBannerView()
    }

    /**
     * A failed result hands the current view and AuctionLossNotifier to runInBackground. A success
     * returns early because startLoad proceeds with the bid later.
     */
    override fun onBidResult(success: Boolean, price: Double?, error: String?) {
        if (success) {
            return
        }

        runInBackground(bannerView, AuctionLossNotifier)
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        notifyBidResult(true)
    }

    override fun canBid(): Boolean = true

    private val bidListener = object : POBBidEventListener {
        override fun onBidFailed(event: POBBidEvent, error: POBError) {
            logMessage("onBidFailed:error=$error")
            cancelBidding()
        }

        override fun onBidReceived(event: POBBidEvent, bid: POBBid) {
            logMessage("onBidReceived:")
            onBidSuccess(bid.price)
        }
    }

    @Suppress("DEPRECATION")
    private val viewListener = object : POBBannerView.POBBannerViewListener() {
        override fun onAdReceived(view: POBBannerView) {
            logMessage("onAdReceived:")
            // The creative id comes from the bid held by the view and is null when the view has no
            // bid.
            creativeTag = view.bid?.creativeId
            handleLoadSuccess()
        }

        override fun onAdFailed(view: POBBannerView, error: POBError) {
            logMessage("onAdFailed:code=${error.errorCode},msg=${error.errorMessage}")
            cancelLoad()
        }

        override fun onAppLeaving(view: POBBannerView) {
            // The listener treats leaving the app as the click signal.
            reportClickOnce()
        }
    }

    private object AuctionLossNotifier : (POBBannerView) -> Unit {
        override fun invoke(view: POBBannerView) {
            view.proceedOnError(POBBidEvent.BidEventError.CLIENT_SIDE_AUCTION_LOSS)
        }
    }
}
