/*
 * Loads and shows a rewarded video through the Bigo ads SDK for the slot from segment 1 of the ad
 * id. startLoad runs the base load, drops any held ad and starts a loader. The loader's listener
 * stores the returned ad, attaches the interaction listener and reports success. Showing happens
 * in onArgs through validateAndShow. Interaction callbacks map impressions, clicks, rewards and
 * close onto base reporting, and load or playback errors cancel the load.
 */
package com.facebook.internal

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class RewardVideoAdapter(adInfo: AdInfo) : RewardVideoAdapter2(adInfo) {
    private val slotId = adInfo.adId.segment(1)

    private var rewardVideoAd: RewardVideoAd? = null

    override val placementId: String get() {
        return slotId
    }

    override fun startLoad() {
        super.startLoad()
        // Releases any ad from a previous load before a new request.
        destroyAd()
        val adRequest = RewardVideoAdRequest.Builder()
            .withSlotId(placementId)
            .build()
        val loader = RewardVideoAdLoader.Builder()
            .withAdLoadListener(loadListener)
            .build()
        loader.loadAd(adRequest)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyAd()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The trailing block passed to validateAndShow calls onRewardFailed before cancelLoad.
        validateAndShow(rewardVideoAd, show = { it.show() }) {
            handleShowFailed()
            handleError()
        }
    }

    private fun destroyAd() {
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }

    private val loadListener = RewardLoadListener()

    private inner class RewardLoadListener : AdLoadListener<RewardVideoAd> {
        override fun onAdLoaded(ad: RewardVideoAd) {
            logEvent("onAdLoaded:")
            // Destroys whatever ad is still held; the new ad is not yet stored, so it survives
            // this call.
            handleAdLoaded()
            // The listener and field are set before success is reported.
            ad.setAdInteractionListener(interactionListener)
            this@RewardVideoAdapter.rewardVideoAd = ad
            logCreativeId(ad.creativeId)
            handleLoaded()
        }

        override fun onError(p0: AdError) {
            logEvent("onError:code=${p0.code},msg=${p0.message}")
            // error code 1004 marks the slot as no-fill
            adInfo.isNoFill = p0.code == 1004
            handleError()
        }
    }

    private val interactionListener = RewardInteractionListener()

    private inner class RewardInteractionListener : RewardAdInteractionListener {
        override fun onAdOpened() {
        }

        // A playback error cancels the same way as a load error but does not change isNoFill.
        override fun onAdError(p0: AdError) {
            handleError()
        }

        override fun onAdImpression() {
            handleImpression()
        }

        override fun onAdClicked() {
            handleClick()
        }

        override fun onAdRewarded() {
            handleReward()
        }

        // Clears only the loaded state; the ad object stays held until the next startLoad or
        // onDestroy destroys it.
        override fun onAdClosed() {
            handleClose()
        }
    }

    private fun logEvent(msg: String) {
        logMessage(msg)
    }

    private fun logCreativeId(creativeId: String?) {
        creativeTag = creativeId
    }

    private fun handleLoaded() {
        handleLoadSuccess()
    }

    private fun handleError() {
        cancelLoad()
    }

    private fun handleClick() {
        reportClickOnce()
    }

    private fun handleImpression() {
        reportEvents()
    }

    private fun handleClose() {
        resetLoaded()
    }

    private fun handleReward() {
        onRewardGranted()
    }

    private fun handleAdLoaded() {
        destroyAd()
    }

    private fun handleShowFailed() {
        onRewardFailed()
    }
}
