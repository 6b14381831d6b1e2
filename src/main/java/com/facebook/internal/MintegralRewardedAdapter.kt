/*
 * Adapts Mintegral's header-bidding rewarded video to RewardVideoAdapter2. startBidRequest runs a
 * BidManager bid, and the bid listener keeps the response and its token. startLoad then builds a
 * fresh bid handler that loads from that token. The reward listener feeds load success or failure,
 * clicks, shows, completion rewards and closes back into the base class. onArgs shows the video
 * only through the handler's bid-ready check and then reports a won bid, and onBidResult sends the
 * matching win or loss notice through the saved bid response.
 */
package com.facebook.internal

import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MintegralRewardedAdapter(adInfo: AdInfo) : RewardVideoAdapter2(adInfo) {
    /**
     * Segment 2 of the ad id, used as the unit id for both the bid and the video handler.
     */
    private val adUnitId = adInfo.adId.segment(2)
    private var rewardVideoHandler: MBBidRewardVideoHandler? = null
    private var bidToken: String? = null
    /**
     * Kept after a successful bid so that onBidResult can send the win or loss notice for that
     * bid.
     */
    private var bidResponse: BidResponsed? = null

    private val bidListener = object : BidListennning {
        override fun onFailed(error: String?) {
            logMessage("onFailed:error=${error}")
            cancelBidding()
        }


        override fun onSuccessed(bid: BidResponsed) {
            logMessage("onSuccessed:bid success")
            bidResponse = bid
            bidToken = bid.bidToken
            // A price that doesn't parse as a number falls back to adInfo.cachePrice, so a
            // successful bid always reports some price.
            onBidSuccess(bid.price.toDoubleOrNull() ?: adInfo.cachePrice)
        }
    }


    private val rewardListener = object : RewardVideoListener {
        override fun onLoadSuccess(ids: MBridgeIds?) {
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds?) {
            logMessage("onVideoLoadSuccess:")
            // The handler's request id becomes the creative tag before the load is reported as
            // done.
            creativeTag = rewardVideoHandler?.requestId
            handleLoadSuccess()
        }

        override fun onVideoLoadFail(ids: MBridgeIds?, error: String?) {
            logMessage("onVideoLoadFail:error=${error}")
            // Only this exact error string marks the failure as no fill, and any other error
            // clears the flag.
            adInfo.isNoFill = "EXCEPTION_RETURN_EMPTY" == error
            cancelLoad()
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            reportClickOnce()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            onRewardGranted()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
        }

        override fun onAdShow(ids: MBridgeIds?) {
            reportEvents()
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            resetLoaded()
        }

        override fun onShowFail(ids: MBridgeIds?, error: String?) {
            onRewardFailed()
            cancelLoad()
        }
    }


    override val placementId: String get() = adUnitId

    override fun startBidRequest() {
        BidManager(null, placementId).apply {
            setBidListener(bidListener)
        }.bid()
    }

    override fun startLoad() {
        super.startLoad()
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }
        // The old handler's listener is removed before it is replaced, so a late callback from it
        // cannot reach this adapter.
        rewardVideoHandler?.setRewardVideoListener(null)
        rewardVideoHandler = MBBidRewardVideoHandler(appContext, null, placementId).apply {
            setRewardVideoListener(rewardListener)
        }
        rewardVideoHandler?.loadFromBid(bidToken)
    }

    /**
     * The base state and the handler's bid readiness must both hold, and with no handler this is
     * false.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && (rewardVideoHandler?.isBidReady ?: false)

    override fun onDestroy() {
        super.onDestroy()
        rewardVideoHandler?.setRewardVideoListener(null)
        rewardVideoHandler = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Showing also reports this bid as won, while the failure lambda reports the reward as
        // failed and cancels the load.
        validateAndShow(rewardVideoHandler, {
            it.isBidReady
        }, {
            it.showFromBid()
            notifyBidResult(true)
        }, {
            onRewardFailed()
            cancelLoad()
        })
    }

    override fun onBidResult(isWin: Boolean, price: Double?, msg: String?) {
        // Notices go out through the saved bidResponse, and a loss always uses bidPriceNotHighest
        // whatever msg holds.
        runInBackground(bidResponse) {
            if (isWin) {
                it.sendWinNotice(appContext)
            } else {
                it.sendLossNotice(appContext, BidLossCode.bidPriceNotHighest())
            }
        }
    }

    override fun canBid(): Boolean {
        return true
    }


}
