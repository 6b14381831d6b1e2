/*
 * Bids for and loads a Facebook Audience Network rewarded video through the Facebook bidding kit.
 * startBidRequest asks FacebookBidder for a bid, using segment 0 of the ad id as the app id and
 * the whole ad id as the placement. A returned bid is stored and its price is passed to
 * onBidSuccess. startLoad loads the video only after a successful bid and attaches the stored bid
 * payload. The listener then reports load, impression, click, close and reward. onBidResult
 * notifies the stored bid of a win or loss.
 */
package com.facebook.internal

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat

class FacebookRewardedAdapter constructor(data: AdInfo) : RewardVideoAdapter2(data) {

    private val appId: String = data.adId.segment(0)
    private val adUnitId: String = data.adId

    private var rewardedVideoAd: RewardedVideoAd? = null

    /**
     * Cleared at the start of each bid request and on destroy, so each request starts without an
     * older bid.
     */
    private var bid: BidWithNotification? = null

    private val bidCallback: BidResponseCallback = object : BidResponseCallback {
        override fun handleBidResponse(param: BidWithNotification) {
            logMessage("handleBidResponse:success")
            bid = param
            // The bid price is divided by 100 before onBidSuccess; for example, 150.0 becomes 1.5.
            onBidSuccess(param.price / 100)
        }

        override fun handleBidResponseFailure(param: String?) {
            logMessage("handleBidResponseFailure:$param")
            cancelBidding()
        }
    }

    private val adListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onAdClicked(param: Ad?) {
            reportClickOnce()
        }

        override fun onAdLoaded(param: Ad?) {
            logMessage("onAdLoaded:")
            handleLoadSuccess()
        }

        override fun onError(param: Ad?, param0: AdError?) {
            logMessage("onError:error=$param0")
            cancelLoad()
        }

        override fun onLoggingImpression(param: Ad?) {
            reportEvents()
        }

        override fun onRewardedVideoClosed() {
            resetLoaded()
        }

        override fun onRewardedVideoCompleted() {
            onRewardGranted()
        }

    }

    override fun startBidRequest() {
        bid = null
        val builder: FacebookBidder.Builder = FacebookBidder.Builder(
            appId,
            placementId,
            FacebookAdBidFormat.REWARDED_VIDEO,
            BidderTokenProvider.getBidderToken(appContext)
        )
        builder.setTestMode(AdConfig2.getConfig().testDevice)
        builder.buildWithNotifier().retrieveBidWithNotificationCompleted(bidCallback)
    }

    override fun startLoad() {
        super.startLoad()

        // Without a successful bid, the load is cancelled at once and no ad object is created or
        // loaded.
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }

        if (rewardedVideoAd == null) {
            rewardedVideoAd = RewardedVideoAd(appContext, placementId)
        }
        rewardedVideoAd?.apply {
            val config: RewardedVideoAd.RewardedVideoAdLoadConfigBuilder = buildLoadAdConfig()
            config.withAdListener(adListener)
            // bid can still be null here, and then the load config carries no bid payload.
            bid?.let {
                config.withBid(it.payload)
            }
            loadAd(config.build())
        }
    }

    override val placementId: String get() = adUnitId

    override fun isLoaded(): Boolean {
        // Needs the base state and the SDK reporting the ad as loaded and not invalidated; the
        // null-safe comparisons make a missing ad count as not loaded.
        return super.isLoaded() && rewardedVideoAd?.isAdLoaded == true && rewardedVideoAd?.isAdInvalidated == false
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedVideoAd?.destroy()
        rewardedVideoAd = null
        bid = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        validateAndShow(rewardedVideoAd, IsRewardedReadyPredicate, {
            it.show()
            // The bid is reported as won only after show has been called.
            this.notifyBidResult(true)
        }) {
            // The failure path reports the reward as failed, then ends the load.
            this.onRewardFailed()
            this.cancelLoad()
        }
    }

    /**
     * Does nothing without a stored bid; price and winBidder are not used.
     */
    override fun onBidResult(isWin: Boolean, price: Double?, winBidder: String?) {
        bid?.apply {
            if (isWin) {
                notifyWin()
            } else {
                notifyLoss()
            }
        }
    }

    override fun canBid(): Boolean {
        return true
    }

}
