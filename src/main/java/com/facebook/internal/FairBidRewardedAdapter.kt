/*
 * Fits a FairBid rewarded placement into the RewardVideoAdapter2 flow, where the creative is
 * fetched during bidding. startBidRequest requests the placement and installs one listener. When
 * the listener hears onAvailable, it reports the net payout as a bid and records load success.
 * startLoad then only dispatches state. Showing goes through onArgs, which checks availability
 * with the SDK before calling Rewarded.show.
 */
package com.facebook.internal

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.rewarded.RewardedListener

class FairBidRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {

    private val rewardedListener = object : RewardedListener {

        override fun onAvailable(placementId: String) {
            logMessage("onLoad:slot=${this@FairBidRewardedAdapter.placementId},placementId=$placementId")
            val data = Rewarded.getImpressionData(this@FairBidRewardedAdapter.placementId)
            // A null renderingSdk is stored as an empty tag, so sourceTag is never null.
            sourceTag = data.renderingSdk ?: ""
            // The payout is multiplied by 1000, so a netPayout of 0.002 becomes a bid of 2.0.
            onBidSuccess(data.netPayout * 1000)
            handleLoadSuccess()
        }

        override fun onRequestStart(placementId: String, requestId: String) {
        }

        override fun onUnavailable(placementId: String) {
            logMessage("onUnavailable:slot=${this@FairBidRewardedAdapter.placementId},placementId=$placementId")
            // Unavailability ends both the bid and the load, because both steps hang on the same
            // request.
            cancelBidding()
            cancelLoad()
        }

        override fun onShow(placementId: String, data: ImpressionData) {
            reportEvents()
        }

        override fun onShowFailure(placementId: String, data: ImpressionData) {
            cancelLoad()
        }

        override fun onCompletion(placementId: String, completion: Boolean) {
            onRewardGranted()
        }

        override fun onHide(placementId: String) {
            resetLoaded()
        }

        override fun onClick(placementId: String) {
            reportClickOnce()
        }
    }

    /**
     * The placement is the segment at index 1 of adId.
     */
    override val placementId: String = adInfo.adId.segment(1)

    override fun startBidRequest() {
        super.startBidRequest()
        Rewarded.request(placementId)
        Rewarded.setRewardedListener(rewardedListener)
    }

    override fun startLoad() = dispatchState()

    /**
     * Both the base flag and the SDK's availability must hold, so the adapter reports not loaded
     * once the SDK no longer has the placement.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && Rewarded.isAvailable(placementId)

    override fun canBid() = true

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        validateAndShow(
            this,
            { Rewarded.isAvailable(placementId) },
            { Rewarded.show(placementId, activity) },
            {
                // A failed show is reported as a failed reward before the load is cancelled.
                onRewardFailed()
                cancelLoad()
            })
    }
}
