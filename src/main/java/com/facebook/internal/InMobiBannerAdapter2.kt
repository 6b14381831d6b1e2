/*
 * Serves an InMobi banner where bidding and loading are a single step: startBidRequest builds and
 * loads the banner on the UI thread, and the listener reports the bid price together with load
 * success, or on failure cancels both bidding and loading. startLoad only dispatches the state
 * that bidding has already reached. The placement id is segment 1 of the ad id and must parse as a
 * Long.
 */
package com.facebook.internal

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class InMobiBannerAdapter2(data: AdInfo) : BaseBannerAd(data) {

    private var bannerView: InMobiBanner? = null
    private val placementIdValue = adInfo.adId.segment(1)

    override val placementId: String = placementIdValue

    override fun startBidRequest() {
        runOnUiThread {
            // Removes any earlier banner first, so a repeated bid request doesn't leave the
            // previous one attached.
            destroyBanner()
            val placementId = placementIdValue.toLongOrNull()
            // A non-numeric placement id, e.g. "abc", gives null and ends the attempt with
            // cancelLoad.
            if (null == placementId) {
                cancelLoad()
                return@runOnUiThread
            }
            val banner = InMobiBanner(appContext, placementId).apply {
                this.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
                this.setEnableAutoRefresh(false)
                this.setListener(adEventListener)
            }
            bannerView = banner
            addBannerView(bannerView, true)
            bannerView?.setBannerSize(320, 50)
            bannerView?.load()
        }
    }

    private val adEventListener = object : BannerAdEventListener() {
        override fun onAdLoadSucceeded(banner: InMobiBanner, p1: AdMetaInfo) {
            logMessage("onAdLoadSucceeded:")
            onBidSuccess(p1.bid)
            handleLoadSuccess()
        }

        override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            logMessage("onAdLoadFailed:code=" + status.statusCode + ",msg=" + status.message)
            // Records whether the failure was a no-fill, kept apart from other error codes.
            adInfo.isNoFill = status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL
            cancelBidding()
            cancelLoad()
        }

        override fun onAdClicked(banner: InMobiBanner, p1: MutableMap<Any, Any>?) {
            reportClickOnce()
        }
    }

    /**
     * The banner was already loaded during bidding, so this only reports the current state.
     */
    override fun startLoad() {
        dispatchState()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    private fun destroyBanner() {
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        notifyBidResult(true)
    }

    override fun canBid() = true
}
