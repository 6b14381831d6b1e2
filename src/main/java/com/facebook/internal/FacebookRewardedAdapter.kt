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

    /**
     * Segment 0 of the ad id is the first FacebookBidder argument; the full ad id is the
     * placement.
     */
    private val placementId34: String = AdUtils.getSegment(data.getAdId(), 0)
    private val adUnitId: String = data.getAdId()

    private var rewardedVideoAd: RewardedVideoAd? = null

    /**
     * Kept for the load payload and for win/loss notification.
     */
    private var bid: BidWithNotification? = null

    private val bidCallback: BidResponseCallback = object : BidResponseCallback {
        override fun handleBidResponse(param: BidWithNotification) {
            logEvent("handleBidResponse:success")
            setBid(param)
            // Bid price is divided by 100, e.g. 250 becomes 2.5.
            setBidPrice(param.price / 100)
        }

        override fun handleBidResponseFailure(param: String?) {
            logEvent("handleBidResponseFailure:$param")
            onBidFailed()
        }
    }

    private val adListener: RewardedVideoAdListener = object : RewardedVideoAdListener {
        override fun onAdClicked(param: Ad?) {
            onRewardedClicked()
        }

        override fun onAdLoaded(param: Ad?) {
            logEvent("onAdLoaded:")
            onRewardedLoaded()
        }

        override fun onError(param: Ad?, param0: AdError?) {
            logEvent("onError:error=$param0")
            onRewardedError()
        }

        override fun onLoggingImpression(param: Ad?) {
            onLoggingImpression2()
        }

        override fun onRewardedVideoClosed() {
            onRewardedClosed()
        }

        override fun onRewardedVideoCompleted() {
            onRewardedCompleted()
        }

    }

    override fun startBidRequest() {
        // Cleared first so a failed request never leaves an earlier bid in place.
        bid = null
        val _context = getAppContext()
        val builder: FacebookBidder.Builder = FacebookBidder.Builder(
            placementId34,
            getPlacementId(),
            FacebookAdBidFormat.REWARDED_VIDEO,
            BidderTokenProvider.getBidderToken(_context)
        )
        builder.setTestMode(AdConfig2.instance.isTestMode())
        builder.buildWithNotifier().retrieveBidWithNotificationCompleted(bidCallback)
    }

    override fun startLoad() {
        super.startLoad()

        // Loading requires a successful bid; without one the load is reported as an error.
        if (!isBidSuccess()) {
            onRewardedError()
            return
        }

        if (rewardedVideoAd == null) {
            rewardedVideoAd = RewardedVideoAd(getAppContext(), getPlacementId())
        }
        rewardedVideoAd?.apply {
            val config: RewardedVideoAd.RewardedVideoAdLoadConfigBuilder = buildLoadAdConfig()
            config.withAdListener(adListener)
            bid?.let {
                config.withBid(it.payload)
            }
            loadAd(config.build())
        }
    }

    override fun getPlacementId(): String = adUnitId

    override fun isLoaded(): Boolean {
        // An ad that has loaded but is invalidated does not count.
        return super.isLoaded() && rewardedVideoAd?.isAdLoaded == true && rewardedVideoAd?.isAdInvalidated == false
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedVideoAd?.destroy()
        rewardedVideoAd = null
        bid = null
    }

    override fun onArgs(vararg args: Any?) {
        super.onArgs(*args)
        // A successful show also reports the bid as won.
        AdUtils.validateAndShow(rewardedVideoAd, IsRewardedReadyPredicate, {
            it.show()
            this.notifyBidResult(true)
        }) {
            // The failure path logs an impression before reporting the error.
            this.onRewardedImpressionLogged()
            this.onRewardedError()
        }
    }

    /**
     * Does nothing without a stored bid; price and creativeId are not used.
     */
    override fun onBidResult(isWin: Boolean, price: Double?, creativeId: String?) {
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
