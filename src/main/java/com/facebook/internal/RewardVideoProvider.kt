/*
 * Loads and shows an ATRewardVideoAd through a bidding step. startBidRequest clears earlier state,
 * then creates and loads the ad, while startLoad only calls dispatchState. sourceStatusListener
 * records the filled source's ATAdInfo, and the loaded callback reads it for the source tag and
 * for the price passed to onBidSuccess before load success is signalled. onArgs shows the ad on
 * the UI thread, and rewardListener maps play, click, reward, close and failure events to the base
 * adapter.
 */
package com.facebook.internal

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class RewardVideoProvider(adInfo: AdInfo) : RewardVideoAdapter2(adInfo) {
    /**
     * Segment 2 of the ad id is the placement passed to ATRewardVideoAd.
     */
    private val adUnitId: String = adInfo.adId.segment(2)
    private var rewardVideoAd: ATRewardVideoAd? = null
    /**
     * Holds the last ATAdInfo from a filled source callback; it is null until one arrives and
     * after clearAd.
     */
    private var sourceInfo: ATAdInfo? = null
    private val sourceStatusListener = object : ATAdSourceStatusListener {
        // Attempt and failure callbacks do nothing, so a failed source leaves any info already
        // stored.
        override fun onAdSourceAttempt(info: ATAdInfo) {
        }

        override fun onAdSourceBiddingAttempt(info: ATAdInfo) {
        }

        override fun onAdSourceBiddingFail(info: ATAdInfo, error: AdError) {
        }

        override fun onAdSourceBiddingFilled(info: ATAdInfo) {
            logEvent(this@RewardVideoProvider, "onAdSourceBiddingFilled:")
            setSourceInfo(this@RewardVideoProvider, info)
        }

        override fun onAdSourceLoadFail(info: ATAdInfo, error: AdError) {
        }

        // Either filled callback overwrites the other, so the one that ran last supplies the tag
        // and price.
        override fun onAdSourceLoadFilled(info: ATAdInfo) {
            logEvent(this@RewardVideoProvider, "onAdSourceLoadFilled:")
            setSourceInfo(this@RewardVideoProvider, info)
        }
    }
    // Dispatches rewarded video events to the adapter
    private val rewardListener = object : ATRewardVideoListener {
        // A reward is reported through onRewardGranted.
        override fun onReward(info: ATAdInfo?) {
            notifyRewarded(this@RewardVideoProvider)
        }

        override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
            notifyClosed(this@RewardVideoProvider)
        }

        override fun onRewardedVideoAdFailed(error: AdError?) {
            logEvent(this@RewardVideoProvider, "onRewardedVideoAdFailed:$error")
            // Both the bid and the load are cancelled, bid first.
            notifyBidFailed(this@RewardVideoProvider)
            notifyFailed(this@RewardVideoProvider)
        }

        override fun onRewardedVideoAdLoaded() {
            logEvent(this@RewardVideoProvider, "onRewardedVideoAdLoaded:" + "load success")
            // With no recorded source info, networkName receives null.
            storeSourceTag(this@RewardVideoProvider, TopOnNetworkAdapter.networkName(getSourceInfo(this@RewardVideoProvider)?.getNetworkFirmId()))
            // Falls back to the cached price when no filled callback recorded info. For example, a
            // null sourceInfo gives cachePrice.
            val cpm = getSourceInfo(this@RewardVideoProvider)?.getEcpm() ?: getAdInfo(this@RewardVideoProvider).cachePrice
            // Despite its name, setEcpm reports the price through onBidSuccess: an ecpm of 2.5
            // gives onBidSuccess(2.5), and handleLoadSuccess follows.
            setEcpm(this@RewardVideoProvider, cpm)
            notifyLoaded(this@RewardVideoProvider)
        }

        override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) {
            notifyClicked(this@RewardVideoProvider)
        }

        // Play end does nothing; the reward arrives only through onReward.
        override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
        }

        override fun onRewardedVideoAdPlayFailed(error: AdError?, info: ATAdInfo?) {
            // Only cancelLoad runs here, without the onRewardFailed that the show-failure path
            // adds.
            notifyFailed(this@RewardVideoProvider)
        }

        override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
            // Events are reported at play start, not on click or close.
            notifyStarted(this@RewardVideoProvider)
        }
    }

    private fun notifyClicked(provider: RewardVideoProvider) {
        provider.reportClickOnce()
    }

    private fun notifyClosed(provider: RewardVideoProvider) {
        provider.resetLoaded()
    }

    private fun notifyFailed(provider: RewardVideoProvider) {
        provider.cancelLoad()
    }

    private fun notifyLoaded(provider: RewardVideoProvider) {
        provider.handleLoadSuccess()
    }

    private fun notifyPaused(provider: RewardVideoProvider) {
        // Used only by the show-failure path in onArgs.
        provider.onRewardFailed()
    }

    private fun notifyRewarded(provider: RewardVideoProvider) {
        provider.onRewardGranted()
    }

    private fun notifyStarted(provider: RewardVideoProvider) {
        provider.reportEvents()
    }

    private fun notifyBidFailed(provider: RewardVideoProvider) {
        provider.cancelBidding()
    }

    private fun logEvent(provider: RewardVideoProvider, msg: String) {
        provider.logMessage(msg)
    }

    private fun storeSourceTag(provider: RewardVideoProvider, tag: String) {
        provider.sourceTag = tag
    }

    private fun setSourceInfo(provider: RewardVideoProvider, info: ATAdInfo?) {
        provider.sourceInfo = info
    }

    private fun setEcpm(provider: RewardVideoProvider, ecpm: Double) {
        provider.onBidSuccess(ecpm)
    }

    private fun getActivity(provider: RewardVideoProvider) = provider.activity

    private fun getAdInfo(provider: RewardVideoProvider) = provider.adInfo

    private fun getSourceInfo(provider: RewardVideoProvider) = provider.sourceInfo

    private fun getRewardVideoAd(provider: RewardVideoProvider) = provider.rewardVideoAd

    /**
     * Called before each bid request and on destroy, so info from an earlier ad never feeds a
     * later load's tag or price.
     */
    fun clearAd() {
        rewardVideoAd = null
        sourceInfo = null
    }

    override fun startBidRequest() {
        clearAd()
        // load is called last, after both listeners are set.
        rewardVideoAd = ATRewardVideoAd(appContext, placementId)
        rewardVideoAd?.setAdListener(rewardListener)
        rewardVideoAd?.setAdSourceStatusListener(sourceStatusListener)
        rewardVideoAd?.load()
    }

    override fun startLoad() {
        // Nothing is fetched here; the request was made in startBidRequest.
        dispatchState()
    }

    override fun isLoaded(): Boolean {
        if (super.isLoaded()) {
            val ad = this.rewardVideoAd
            // True only when the base state is loaded and the SDK reports the ad ready; a missing
            // ad gives false.
            if (ad != null && ad.isAdReady) {
                return true
            }
        }
        return false
    }

    override val placementId: String get() {
        return adUnitId
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAd()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            validateAndShow(
                getRewardVideoAd(this@RewardVideoProvider),
                { ad -> ad.isAdReady() },
                { ad -> ad.show(getActivity(this@RewardVideoProvider)) }
            ) {
                // When the ad cannot be shown, cancelLoad runs first and then onRewardFailed.
                notifyFailed(this@RewardVideoProvider)
                notifyPaused(this@RewardVideoProvider)
            }
        }
    }

    override fun canBid(): Boolean {
        return true
    }
}
