/*
 * Bids for and shows an MBridge banner. startBidRequest asks the bid manager for a bid, and on
 * success the listener keeps the token and response and reports the price. startLoad will not run
 * without a successful bid; when it does, it rebuilds the banner view on the UI thread and loads
 * it from the bid token. Once the banner is shown through onArgs the bid is marked won, and
 * onBidResult sends a win or loss notice from the stored response.
 */
package com.facebook.internal

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import com.calbetor.lib.base.kotlin.runOnUiThread

class MBridgeBannerAdapter(data: AdInfo) : BaseBannerAd(data) {

    /**
     * Segment 2 of the ad id serves as the placement id for both bidding and loading.
     */
    private val adUnitId: String = adInfo.adId.segment(2)

    private var bannerView: MBBannerView? = null

    private var bidResponse: BidResponsed? = null

    private var bidToken: String? = null

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    override fun startLoad() {
        // Loading needs the token from a successful bid, so without one the load is cancelled at
        // once.
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }
        runOnUiThread {
            // Any earlier banner is detached and released before the new view replaces it.
            destroyBanner()
            val view = MBBannerView(appContext)
            // Uses the same BannerSize arguments as startBidRequest, so the loaded banner has the
            // size that was bid on.
            view.init(BannerSize(3, 0, 0), null, placementId)
            view.setAllowShowCloseBtn(false)
            view.setRefreshTime(0)
            view.setBannerAdListener(bannerAdListener)
            bannerView = view
            addBannerView(bannerView, true)
            bannerView?.loadFromBid(bidToken)
        }
    }

    override fun onResume() {
        super.onResume()
        bannerView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        bannerView?.onPause()
    }

    private fun destroyBanner() {
        removeFromParent(bannerView)
        bannerView?.release()
        bannerView = null
    }

    override fun startBidRequest() {
        val size = BannerSize(3, 0, 0)
        val bidRequestParams = BannerBidRequestParams(null, placementId, size.width, size.height)
        val bidManager = BidManager(bidRequestParams)
        bidManager.setBidListener(bidListener)
        bidManager.bid()
    }

    override fun onBidResult(success: Boolean, price: Double?, reason: String?) {
        // The notice goes through the response that the bid listener stored.
        runInBackground(bidResponse) {
            if (success) {
                it.sendWinNotice(appContext)
            } else {
                it.sendLossNotice(appContext, BidLossCode.bidPriceNotHighest())
            }
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Showing the banner counts as winning the bid.
        notifyBidResult(true)
    }

    override val placementId: String
        get() = adUnitId

    override fun canBid() = true

    private val bidListener = object : BidListennning {
        override fun onSuccessed(bid: BidResponsed) {
            logMessage("onSuccessed:bid success")
            bidToken = bid.bidToken
            bidResponse = bid
            // For example, a price of "0.85" reports 0.85, while a non-numeric price reports
            // adInfo.cachePrice.
            onBidSuccess(bid.price.toDoubleOrNull() ?: adInfo.cachePrice)
        }

        override fun onFailed(s: String?) {
            logMessage("onFailed:error=${s}")
            cancelBidding()
        }
    }

    private val bannerAdListener = object : BannerAdListener {
        override fun onLoadSuccessed(ids: MBridgeIds?) {
            logMessage("onLoadSuccessed:")
            creativeTag = bannerView?.requestId
            handleLoadSuccess()
        }

        override fun onLoadFailed(ids: MBridgeIds?, s: String?) {
            logMessage("onLoadFailed:error=${s}")
            // Only the "EXCEPTION_RETURN_EMPTY" message counts as no-fill; any other failure just
            // cancels.
            adInfo.isNoFill = s == "EXCEPTION_RETURN_EMPTY"
            cancelLoad()
        }

        override fun onLogImpression(ids: MBridgeIds?) {

        }

        override fun onClick(ids: MBridgeIds?) {
            reportClickOnce()
        }

        override fun showFullScreen(ids: MBridgeIds?) {

        }

        override fun closeFullScreen(ids: MBridgeIds?) {

        }

        override fun onCloseBanner(ids: MBridgeIds?) {

        }

        override fun onLeaveApp(ids: MBridgeIds?) {

        }
    }
}
