/*
 * Loads a Bigo rewarded video as a bidding adapter. startBidRequest destroys any ad still held and
 * asks a new loader for one; the load callback stores the ad, bids its price and reports success,
 * and onArgs shows it. Bid results go back to the SDK through the bid object of the loaded ad.
 */
package com.facebook.internal

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BigoRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {

    /**
     * The placement is segment 1 of the ad id.
     */
    private val adUnitId: String = adInfo.adId.segment(1)
    /**
     * Only one loaded ad is held; destroyAd both releases it and clears the field.
     */
    private var rewardVideoAd: RewardVideoAd? = null

    override val placementId: String get() = adUnitId

    fun destroyAd() {
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyAd()
    }

    override fun startLoad() {
        // No request is made here, because it already went out in startBidRequest.
        dispatchState()
    }

    override fun startBidRequest() {
        // Release any previous ad before requesting a new one.
        destroyAd()
        val adRequest = RewardVideoAdRequest.Builder().withSlotId(placementId).build()
        // A new loader is built for each request but shares adLoadListener, so every result ends
        // in the same onAdLoaded or onError.
        val adLoader = RewardVideoAdLoader.Builder().withAdLoadListener(adLoadListener).build()
        adLoader.loadAd(adRequest)
    }

    override fun onBidResult(result: Boolean, price: Double?, winBidder: String?) {
        // Runs only when the loaded ad carries bid info, and the work is posted to a thread pool.
        // A win is priced from cachePrice, and a loss is reported with reason 101.
        runInBackground(rewardVideoAd?.bid) {
            if (result) {
                it.notifyWin(BidPricing.reducePrice(adInfo.cachePrice), BidPricing.randomNetwork())
            } else {
                // The loss carries the winning price and bidder passed by selectBestAd, both null
                // when this ad was not usable.
                it.notifyLoss(price, winBidder, 101)
            }
        }
    }

    override fun onArgs(arg: Array<out Any?>) {
        super.onArgs(arg)
        // No readiness check is passed. On the error path the reward failure is reported before
        // the load is cancelled.
        validateAndShow(rewardVideoAd, null, { ad ->
            ad.show()
            // Showing the ad counts as winning the bid.
            notifyBidResult(true)
        }, {
            onRewardFailed()
            cancelLoad()
        })
    }

    override fun canBid(): Boolean = true

    private val adLoadListener: AdLoadListener<RewardVideoAd> = object : AdLoadListener<RewardVideoAd> {
        override fun onAdLoaded(ad: RewardVideoAd) {
            logMessage("onAdLoaded:")
            // Destroy any earlier ad so only one loaded ad is held.
            destroyAd()
            ad.setAdInteractionListener(interactionListener)
            rewardVideoAd = ad
            creativeTag = ad.creativeId
            // Uses the bid price when present, otherwise falls back to cachePrice.
            onBidSuccess(ad.bid?.price ?: adInfo.cachePrice)
            handleLoadSuccess()
        }

        override fun onError(error: AdError) {
            logMessage("onError:code=${error.code},msg=${error.message}")
            // A load error ends the pending bid first, then the load.
            cancelBidding()
            cancelLoad()
        }
    }

    private val interactionListener: RewardAdInteractionListener = object : RewardAdInteractionListener {
        override fun onAdImpression() {
            // The impression, not the show call, triggers the reports.
            reportEvents()
        }

        override fun onAdClosed() {
            // The loaded state is cleared only when the ad closes.
            resetLoaded()
        }

        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdError(error: AdError) {
            // A display error is handled as a failed load.
            cancelLoad()
        }

        override fun onAdOpened() {}

        override fun onAdRewarded() {
            // The reward, not closing, triggers onRewardGranted().
            onRewardGranted()
        }
    }
}
