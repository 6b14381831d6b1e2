/*
 * Runs a bid-then-load interstitial on MBridge bidding. startBidRequest asks a new BidManager for
 * a bid, and bidListener keeps the response and its token and reports a price, or cancels bidding.
 * startLoad is allowed only after a successful bid. It replaces the handler and loads from that
 * token, while interstitialListener maps SDK events to the base hooks and records no-fill. onArgs
 * shows the ad when BidReadyCheck passes and reports a win, and onBidResult sends the stored
 * response's win or loss notice in the background.
 */
package com.facebook.internal

import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

open class MBridgeInterstitialAd(data: AdInfo) : BaseInterstitialAdapter(data) {
    /**
     * Segment 2 of the ad id is used as placementId.
     */
    private val adUnitId = adInfo.adId.segment(2)
    private var bidResponse: BidResponsed? = null
    private var bidToken: String? = null
    private var interstitialHandler: MBBidInterstitialVideoHandler? = null
    override val placementId: String get() = adUnitId

    override fun canBid(): Boolean = true

    override fun startBidRequest() {
        logMessage("onRequestBidding:")
        BidManager(null, placementId).apply {
            setBidListener(bidListener)
            bid()
        }
    }

    override fun startLoad() {
        if (!isBidSuccess()) {
            return cancelLoad()
        }
        // The previous handler's listener is cleared first, so a replaced handler no longer calls
        // into this adapter.
        interstitialHandler?.setInterstitialVideoListener(null)
        MBBidInterstitialVideoHandler(appContext, null, placementId).apply {
            setInterstitialVideoListener(
                interstitialListener
            )
            interstitialHandler = this
            // Loads with the token saved by bidListener; the isBidSuccess check above makes sure a
            // bid succeeded first.
            loadFromBid(bidToken)
        }
    }

    val bidListener = object : BidListennning {
        override fun onSuccessed(bid: BidResponsed) {
            logMessage("onSuccessed:bid success")
            bidResponse = bid
            bidToken = bid.bidToken
            val price = run {
                // A price string that does not parse, such as "abc", falls back to
                // adInfo.cachePrice; "1.5" is reported as 1.5.
                bid.price.toDoubleOrNull() ?: adInfo.cachePrice
            }
            onBidSuccess(price)
        }

        override fun onFailed(error: String?) {
            logMessage("onFailed:error=$error")
            cancelBidding()
        }

    }
    private val interstitialListener = object : NewInterstitialListener {
        override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
            logMessage("onResourceLoadFail:error=$message")
            // Only the message EXCEPTION_RETURN_EMPTY marks a no-fill; any other failure sets
            // isNoFill to false.
            adInfo.isNoFill = message == "EXCEPTION_RETURN_EMPTY"
            cancelLoad()
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            logMessage("onResourceLoadSuccess:")
            // The handler's request id is stored as creativeTag before the load success is
            // reported.
            creativeTag = interstitialHandler?.requestId
            handleLoadSuccess()
        }

        override fun onShowFail(ids: MBridgeIds?, message: String?) {
            cancelLoad()
        }

        override fun onAdShow(ids: MBridgeIds?) {
            reportEvents()
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            resetLoaded()
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            reportClickOnce()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {}

        override fun onEndcardShow(ids: MBridgeIds?) {}

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {}

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {}

    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialHandler?.setInterstitialVideoListener(null)
        interstitialHandler = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        validateAndShow(interstitialHandler,
            BidReadyCheck,
            {
                it.showFromBid()
                // The win is reported right after showFromBid, and only when the handler exists
                // and its bid is ready.
                notifyBidResult(true)
            },
            {
                // A missing or not-ready handler cancels the load, and no bid result is reported
                // from here.
                cancelLoad()
            })
    }

    override fun onBidResult(result: Boolean, price: Double?, winBidder: String?) {
        runInBackground(bidResponse) {
            if (result) {
                it.sendWinNotice(appContext)
            } else {
                // A loss is always sent with the bidPriceNotHighest code, whatever price or
                // winBidder hold.
                it.sendLossNotice(appContext, BidLossCode.bidPriceNotHighest())
            }
        }
    }

    object BidReadyCheck : Function1<MBBidInterstitialVideoHandler, Boolean> {
        override fun invoke(handler: MBBidInterstitialVideoHandler): Boolean {
            return handler.isBidReady
        }
    }
}
