/*
 * Runs a PubMatic OpenWrap rewarded ad in two steps. startBidRequest builds a fresh POBRewardedAd
 * from three adId segments and calls loadAd, and the bid listener turns the bid price into the
 * adapter's bid. startLoad then calls proceedToLoadAd to fetch the creative. The rewardedAd field
 * is the shared state: it is destroyed and replaced on each bid request and in onDestroy. A lost
 * auction passes the ad to BidLossAction, while a show on the UI thread notifies a won bid.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import com.pubmatic.sdk.openwrap.core.POBBidEventListener
import com.pubmatic.sdk.openwrap.core.POBReward
import com.pubmatic.sdk.rewardedad.POBRewardedAd

class PubMaticRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {

    private val bidListener = object : POBBidEventListener {
        override fun onBidReceived(event: POBBidEvent, bid: POBBid) {
            logMessage("onBidReceived:")
            onBidSuccess(bid.price)
        }

        override fun onBidFailed(event: POBBidEvent, error: POBError) {
            logMessage("onBidFailed:$error")
            cancelBidding()
        }
    }

    private val adListener = object : POBRewardedAd.POBRewardedAdListener() {
        override fun onAdReceived(ad: POBRewardedAd) {
            logMessage("onAdReceived:")
            creativeTag = ad.bid?.creativeId
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(ad: POBRewardedAd, error: POBError) {
            logMessage("onAdFailedToLoad:code=${error.errorCode},msg=${error.errorMessage}")
            // Only error code 1002 marks no fill, and any other load error sets isNoFill to false.
            adInfo.isNoFill = error.errorCode == 1002
            cancelLoad()
        }

        override fun onAdOpened(ad: POBRewardedAd) {
            reportEvents()
        }

        override fun onAdFailedToShow(ad: POBRewardedAd, error: POBError) {
            onRewardFailed()
            cancelLoad()
        }

        override fun onAdClosed(ad: POBRewardedAd) {
            resetLoaded()
        }

        override fun onAdClicked(ad: POBRewardedAd) {
            reportClickOnce()
        }

        override fun onReceiveReward(ad: POBRewardedAd, reward: POBReward) {
            onRewardGranted()
        }
    }
    /**
     * Null before the first bid request and after destroyRewardedAd.
     */
    private var rewardedAd: POBRewardedAd? = null
    override val placementId: String = adInfo.adId.segment(1)

    private fun destroyRewardedAd() {
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun startBidRequest() {
        // Destroying first stops the previous ad and its listeners from living on beside the new
        // one.
        destroyRewardedAd()
        val publisherId = adInfo.adId.segment(0)
        val adUnitId = adInfo.adId.segment(2)
        // A placement segment that is not numeric falls back to 0, for example "12" gives 12 and
        // "abc" gives 0.
        rewardedAd = POBRewardedAd.getRewardedAd(appContext, publisherId, placementId.toIntOrNull() ?: 0, adUnitId)
        rewardedAd?.setBidEventListener(bidListener)
        rewardedAd?.setListener(adListener)
        rewardedAd?.loadAd()
    }

    override fun startLoad() {
        rewardedAd?.let {
            // A false result from proceedToLoadAd cancels the load, and so does a missing ad when
            // no bid request has run.
            if (it.proceedToLoadAd() == false) {
                cancelLoad()
            }
        } ?: run { cancelLoad() }
    }

    /**
     * A null ad compares unequal to true, so isLoaded is false when no ad exists.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && rewardedAd?.isReady == true

    override fun onDestroy() {
        super.onDestroy()
        destroyRewardedAd()
    }

    override fun canBid() = true

    override fun onBidResult(isSuccessful: Boolean, price: Double?, winBidder: String?) {
        // Only a loss is handled here; a win is notified from the show path.
        if (isSuccessful == false) {
            runInBackground(rewardedAd, BidLossAction)
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Validation and show are posted to the UI thread.
        runOnUiThread {
            validateAndShow(
                rewardedAd,
                PubMaticRewardedReadyPredicate,
                {
                    it.show()
                    // The win is notified only after show has been called on the ad.
                    notifyBidResult(true)
                },
                {
                    onRewardFailed()
                    cancelLoad()
                })
        }
    }
}
