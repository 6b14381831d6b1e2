/*
 * Loads and shows a PubMatic rewarded ad for one ad entry, whose id holds publisher, placement and
 * ad unit as segments 0, 1 and 2. Each startLoad destroys the old SDK ad and builds a new one
 * wired to adListener. The listener's callbacks turn SDK events into the base adapter's success,
 * failure, impression, click and reward steps. onArgs shows the ad, and destroying the adapter
 * releases the SDK ad.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBReward
import com.pubmatic.sdk.rewardedad.POBRewardedAd

class PubMaticRewardedProvider(data: AdInfo) :
    RewardVideoAdapter2(data) {

    private var rewardedAd: POBRewardedAd? = null

    private fun destroyRewardedAd() {
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun startLoad() {
        super.startLoad()
        // Releases the previous rewarded ad first so its listener stops receiving events.
        destroyRewardedAd()

        val publisherId = adInfo.adId.segment(0)
        val adUnitId = adInfo.adId.segment(2)
        // The placement id comes from placementId; a non-numeric value falls back to 0. Publisher and
        // ad unit come from entries 0 and 2.
        rewardedAd = POBRewardedAd.getRewardedAd(appContext, publisherId, placementId.toIntOrNull() ?: 0, adUnitId)
        rewardedAd?.setListener(adListener)
        rewardedAd?.loadAd()
    }

    override fun isLoaded(): Boolean {
        // Both must hold: the base loaded flag, which closing clears, and the SDK's own isReady.
        return super.isLoaded() && rewardedAd?.isReady == true
    }

    override val placementId: String get() = slotId
    private val slotId = adInfo.adId.segment(1)

    override fun onDestroy() {
        super.onDestroy()
        destroyRewardedAd()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Showing is done on the UI thread.
        runOnUiThread {
            validateAndShow(rewardedAd, { it.isReady }, { it.show() }) {
                onRewardFailed()
                cancelLoad()
            }
        }
    }

    private val adListener = object : POBRewardedAd.POBRewardedAdListener() {

        override fun onAdReceived(e: POBRewardedAd) {
            logMessage("onAdReceived:")
            // The creative id is stored before handleLoadSuccess, so it is already set when
            // success is handled; a missing bid leaves it null.
            creativeTag = e.bid?.creativeId
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(e: POBRewardedAd, error: POBError) {
            logMessage("onAdFailedToLoad:code=${error.errorCode},msg=${error.errorMessage}")
            // Every load failure rewrites isNoFill; only error code 1002 sets it true.
            adInfo.isNoFill = error.errorCode == 1002
            cancelLoad()
        }

        override fun onAdFailedToShow(e: POBRewardedAd, error: POBError) {
            // A failed show calls onRewardFailed() then cancelLoad(), the same as the not-ready path in
            // onArgs().
            onRewardFailed()
            cancelLoad()
        }

        override fun onAdOpened(e: POBRewardedAd) {
            reportEvents()
        }

        override fun onAdClosed(e: POBRewardedAd) {
            // Closing clears the loaded flag, so isLoaded stays false until the next load
            // succeeds.
            resetLoaded()
        }

        override fun onAdClicked(e: POBRewardedAd) {
            reportClickOnce()
        }

        override fun onReceiveReward(e: POBRewardedAd, r: POBReward) {
            onRewardGranted()
        }
    }
}
