/*
 * Adapts the AnyThink banner SDK to the BaseBannerAd flow, where the bid request does the actual
 * loading. startBidRequest builds a new ATBannerView on the UI thread, attaches two listeners,
 * adds the view and calls loadAd. startLoad only calls dispatchState. The source-status listener
 * keeps the latest ATAdInfo in sourceInfo, and onBannerLoaded reads it to record the network name
 * and eCPM before reporting success. destroyBanner clears the view and sourceInfo, and it runs
 * before every new request and on destroy.
 */
package com.facebook.internal

import android.view.View
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.calbetor.lib.base.kotlin.runOnUiThread

class AnythinkBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    /**
     * The placement comes from segment 2 of the ad id. The FairBid factory reads segment 0 and the
     * InMobi adapter reads segment 1.
     */
    private val slotId = adInfo.adId.segment(2)
    private var bannerView: ATBannerView? = null
    /**
     * This holds the ATAdInfo from the most recent bidding-filled or source-attempt callback. It
     * is null after destroyBanner and is read only in onBannerLoaded.
     */
    private var sourceInfo: ATAdInfo? = null
    private val sourceStatusListener = object : ATAdSourceStatusListener {
        override fun onAdSourceBiddingAttempt(p0: ATAdInfo?) {}
        // Both this callback and onAdSourceAttempt overwrite sourceInfo, even with null, so
        // onBannerLoaded sees whichever of them fired last.
        override fun onAdSourceBiddingFilled(p0: ATAdInfo?) {
            logEvent(this@AnythinkBannerAdapter, "onAdSourceBiddingFilled:${p0 != null}")
            setSourceInfo(this@AnythinkBannerAdapter, p0)
        }

        override fun onAdSourceBiddingFail(p0: ATAdInfo?, p1: AdError?) {}
        override fun onAdSourceAttempt(p0: ATAdInfo?) {
            logEvent(this@AnythinkBannerAdapter, "onAdSourceAttempt:${p0 != null}")
            setSourceInfo(this@AnythinkBannerAdapter, p0)
        }

        override fun onAdSourceLoadFilled(p0: ATAdInfo?) {}
        override fun onAdSourceLoadFail(p0: ATAdInfo?, p1: AdError?) {}
    }
    private val bannerListener = object : ATBannerListener {
        override fun onBannerLoaded() {
            logEvent(this@AnythinkBannerAdapter, "onBannerLoaded:load success")
            storeSourceTag(
                this@AnythinkBannerAdapter,
                TopOnNetworkAdapter.networkName(getAdInfo(this@AnythinkBannerAdapter)?.networkFirmId)
            )
            // When sourceInfo is null, the bid price falls back to adInfo.cachePrice: with no
            // source info and cachePrice 1.5, onBidSuccess receives 1.5. Load success is reported
            // only after the bid result, through also.
            reportEcpm(
                this@AnythinkBannerAdapter,
                getAdInfo(this@AnythinkBannerAdapter)?.ecpm ?: getData(this@AnythinkBannerAdapter).cachePrice
            ).also {
                notifyLoadedStatic(this@AnythinkBannerAdapter)
            }
        }

        // A banner failure cancels the bidding first and then the load, so both pending states
        // end.
        override fun onBannerFailed(p0: AdError?) {
            logEvent(this@AnythinkBannerAdapter, "onBannerFailed:${p0?.fullErrorInfo}")
            notifyBannerFailedStatic(this@AnythinkBannerAdapter)
            notifyLoadFailedStatic(this@AnythinkBannerAdapter)
        }

        override fun onBannerClicked(p0: ATAdInfo?) {
            notifyClickedStatic(this@AnythinkBannerAdapter)
        }

        // Show, close and auto-refresh callbacks are ignored, so a refreshed banner does not
        // update sourceInfo and does not report a new eCPM.
        override fun onBannerShow(p0: ATAdInfo?) {}
        override fun onBannerClose(p0: ATAdInfo?) {}
        override fun onBannerAutoRefreshed(p0: ATAdInfo?) {}
        override fun onBannerAutoRefreshFail(p0: AdError?) {}
    }

    override val placementId: String get() = slotId

    /**
     * The previous banner is destroyed first, so only one ATBannerView exists at a time. The
     * placement and both listeners are set before loadAd, so no callback is missed.
     */
    override fun startBidRequest() {
        runOnUiThread {
            destroyBannerStatic(this)
            bannerView = ATBannerView(getContext(this)).apply {
                setPlacementId(this@AnythinkBannerAdapter.placementId)
                setBannerAdListener(getBannerListener(this@AnythinkBannerAdapter))
                setAdSourceStatusListener(getSourceStatusListener(this@AnythinkBannerAdapter))
                checkAdStatus()
                setLocalExtra(mutableMapOf<String, Any>().apply {
                    put("adaptive_type", 0)
                    put("adaptive_orientation", 0)
                    // The adaptive width is 320 dp, converted to pixels by dpToPx.
                    put("adaptive_width", dpToPx(320))
                })
            }
            // The view is added with true as the hide flag before loading starts.
            attachBannerView(this, getBannerView(this), true)
            getBannerView(this)?.loadAd()
        }
    }

    /**
     * No load happens here, because loading is started by startBidRequest.
     */
    override fun startLoad() {
        dispatchState()
    }

    /**
     * This needs both the base loaded state and the view's current checkAdStatus().isReady. It
     * returns false when no banner view exists.
     */
    override fun isLoaded(): Boolean
        = super.isLoaded() && bannerView?.let {
            it.checkAdStatus()
        }?.isReady ?: false

    override fun canBid(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    /**
     * The view is removed from its parent before it is destroyed. The null checks let this run
     * when no banner exists, as it does on the first bid request.
     */
    fun destroyBanner() {
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
        sourceInfo = null
    }

    /**
     * These helpers take the adapter explicitly, so the anonymous listener objects reach instance
     * members through them.
     */
    companion object {
        private fun notifyClickedStatic(v: AnythinkBannerAdapter) = v.reportClickOnce()
        private fun notifyLoadFailedStatic(v: AnythinkBannerAdapter) = v.cancelLoad()
        private fun notifyLoadedStatic(v: AnythinkBannerAdapter) = v.handleLoadSuccess()
        private fun notifyBannerFailedStatic(v: AnythinkBannerAdapter) = v.cancelBidding()
        private fun destroyBannerStatic(v: AnythinkBannerAdapter) = v.destroyBanner()
        private fun attachBannerView(v: AnythinkBannerAdapter, view: View?, hide: Boolean) =
            v.addBannerView(view, hide)

        private fun storeSourceTag(v: AnythinkBannerAdapter, data: String) { v.sourceTag = data }
        private fun reportEcpm(v: AnythinkBannerAdapter, data: Double) = v.onBidSuccess(data)
        private fun logEvent(v: AnythinkBannerAdapter, data: String) = v.logMessage(data)
        private fun setSourceInfo(v: AnythinkBannerAdapter, info: ATAdInfo?) {
            v.sourceInfo = info
        }

        private fun getData(v: AnythinkBannerAdapter) = v.adInfo
        private fun getBannerListener(v: AnythinkBannerAdapter) = v.bannerListener
        private fun getBannerView(v: AnythinkBannerAdapter) = v.bannerView
        private fun getContext(v: AnythinkBannerAdapter) = v.appContext
        private fun getSourceStatusListener(v: AnythinkBannerAdapter) = v.sourceStatusListener
        private fun getAdInfo(v: AnythinkBannerAdapter) = v.sourceInfo
    }
}
