/*
 * Runs an AppLovin MAX banner as a bidding banner and pairs it with a BidMachine banner adapter.
 * startBidRequest creates the MAX view once, places it and loads it. On the first load it asks
 * Amazon for a bid, but only when both Amazon settings are present. When MAX loads, its scaled
 * revenue becomes this banner's bid and is passed to BidMachine through reportPrice. When MAX
 * fails, BidMachine gets a price of zero. After that, isLoaded, price and onArgs all favour
 * BidMachine when it is loaded and fall back to MAX otherwise.
 */
package com.facebook.internal

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.calbetor.lib.base.kotlin.runOnUiThread
import org.json.JSONObject

class MaxBannerAd(data: AdInfo) : BaseBannerAd(data) {

    /**
     * Only segment 1 of the ad ID is used as the MAX ad unit.
     */
    override val placementId: String = adInfo.adId.segment(1)

    private var adView: MaxAdView? = null
    /**
     * Stays true until an Amazon request is sent. It is cleared only when both Amazon settings are
     * non-empty, so with either one missing every load goes straight to MAX.
     */
    private var amazonPending = true
    private val bidInfo: AdInfo
    private val bidMachineAd: BidMachineBannerAdapter2


    /**
     * The BidMachine side gets its own AdInfo built from AppConfig. Both ecpm and price are
     * set to the same applovinBmExtraPrice value.
     */
    init {
        val jsonObject = JSONObject()
        jsonObject.put("channel", AdNetwork.BidMachine.toString())
        jsonObject.put("adID", AppConfig.applovinBmBanner)
        jsonObject.put("ecpm", AppConfig.applovinBmExtraPrice)
        jsonObject.put("price", AppConfig.applovinBmExtraPrice)
        bidInfo = AdInfo(AdType.Banner, jsonObject)
        bidMachineAd = BidMachineBannerAdapter2(bidInfo)
    }

    override fun canBid(): Boolean = true

    override fun startBidRequest() {
        runOnUiThread {
            // The view is created once and reused across bid requests until onDestroy clears it.
            adView ?: run {
                adView = MaxAdView(placementId, appContext).apply {
                    if (AdConfig2.getConfig().adaptiveBanner) {
                        setExtraParameter("adaptive_banner", "true")
                    }
                    setExtraParameter("disable_auto_retries", "true")
                    setListener(adListener)
                }
            }

            stopAutoRefreshIfAllowed()

            if (AdConfig2.getConfig().adaptiveBanner) {
                val height = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
                AppLovinSdkUtils.dpToPx(activity, height)
            }

            placeView(adView, MATCH_PARENT, MATCH_PARENT)

            // The first load asks Amazon for a bid before loading the MAX banner.
            if (amazonPending) {
                val apsPid = AppConfig.applovinApsBanner
                if (apsPid.isNotEmpty() && AppConfig.applovinApsKey.isNotEmpty()) {
                    amazonPending = false
                    // Tablets ask Amazon for the leaderboard size; other devices ask for the
                    // standard banner size.
                    val adFormat = if (AppLovinSdkUtils.isTablet(appContext)) {
                        MaxAdFormat.LEADER
                    } else {
                        MaxAdFormat.BANNER
                    }

                    val adSize = adFormat.size
                    val dtbAdSize = DTBAdSize(adSize.width, adSize.height, apsPid)

                    val dtbAdLoader = DTBAdRequest().apply {
                        setSizes(dtbAdSize)
                    }

                    // Both outcomes attach the Amazon result to the view as a local extra and then
                    // load MAX, so the MAX load happens whether or not Amazon bids.
                    dtbAdLoader.loadAd(object : DTBAdCallback {
                        override fun onFailure(error: AdError) {
                            adView?.setLocalExtraParameter("amazon_ad_error", error)
                            adView?.loadAd()
                        }

                        override fun onSuccess(adResponse: DTBAdResponse) {
                            adView?.setLocalExtraParameter("amazon_ad_response", adResponse)
                            adView?.loadAd()
                        }
                    })
                    // Returns early because the Amazon callback starts the MAX load, which keeps
                    // the view from loading twice.
                    return@runOnUiThread
                }
            }
            adView?.loadAd()
        }
    }

    /**
     * Loading is driven by startBidRequest; startLoad only dispatches state.
     */
    override fun startLoad() {
        dispatchState()
    }

    private val adListener = object : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            logMessage("onAdLoaded:")
            // ad.revenue is scaled by 1000 before use as the bid, so 0.002 becomes 2.0.
            val revenue = ad.revenue * 1000
            sourceTag = ad.networkName.orEmpty()
            onBidSuccess(revenue)
            stopAutoRefreshIfAllowed()
            bidMachineAd.reportPrice(revenue)
            // After MAX has loaded, load success is handled whatever BidMachine returns, because
            // the MAX banner is already available.
            bidMachineAd.loadAd(bidInfo, object : AdLoadCallback {
                override fun onLoadFailed() {
                    handleLoadSuccess()
                    reloadIfNeeded()
                }

                override fun onLoadSuccess() {
                    handleLoadSuccess()
                    reloadIfNeeded()
                }
            })
        }

        override fun onAdDisplayed(ad: MaxAd) = Unit

        override fun onAdHidden(ad: MaxAd) = Unit

        override fun onAdClicked(ad: MaxAd) {
            reportClickOnce()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            cancelLoad()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            logMessage("onAdLoadFailed:${error.code},msg=${error.message}")
            stopAutoRefreshIfAllowed()
            cancelBidding()
            bidMachineAd.reportPrice(0.0)
            // After a MAX failure, the load counts as a success only if BidMachine loads;
            // otherwise it is cancelled.
            bidMachineAd.loadAd(bidInfo, object : AdLoadCallback {
                override fun onLoadFailed() {
                    cancelLoad()
                }

                override fun onLoadSuccess() {
                    handleLoadSuccess()
                    reloadIfNeeded()
                }
            })
        }

        override fun onAdExpanded(ad: MaxAd) = Unit

        override fun onAdCollapsed(ad: MaxAd) = Unit
    }


    /**
     * The scene is also passed to BidMachine, so both sides use the same scene.
     */
    override fun setScene(scene: String) {
        super.setScene(scene)
        bidMachineAd.setScene(scene)
    }

    /**
     * MAX auto-refresh is paused only when multi-banner is enabled. This is called before loading,
     * after a load and after a load failure.
     */
    private fun stopAutoRefreshIfAllowed() {
        if (ApplovinAdapter.isMultiBannerEnabled()) {
            adView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            adView?.stopAutoRefresh()
        }
    }

    /**
     * A hidden container hides the ad. A visible container with multi-banner off shows the ad
     * again at AdManager's current position. A visible container with multi-banner on does
     * nothing.
     */
    private fun reloadIfNeeded() {
        when {
            !isContainerVisible -> onHide()
            isContainerVisible && !ApplovinAdapter.isMultiBannerEnabled() -> onArgs(arrayOf(AdManager.getPosition()))
        }
    }

    override fun hideAd() {
        super.hideAd()
        bidMachineAd.onHide()
    }

    override fun onOnlinePlayTick() {
        super.onOnlinePlayTick()
        bidMachineAd.onOnlinePlayTick()
    }

    /**
     * The base bid reset runs only when multi-banner is enabled.
     */
    override fun onBidReset() {
        if (ApplovinAdapter.isMultiBannerEnabled())
            super.onBidReset()
    }

    /**
     * The banner counts as visible if either the MAX container or the BidMachine container is.
     */
    override val isContainerVisible: Boolean
        get() = super.isContainerVisible || bidMachineAd.isContainerVisible

    override fun onDestroy() {
        super.onDestroy()
        removeFromParent(adView)
        adView?.destroy()
        adView = null
        bidMachineAd.onDestroy()
    }

    /**
     * BidMachine takes priority: if it is loaded, this banner reports loaded without checking MAX.
     */
    override fun isLoaded(): Boolean {
        if (bidMachineAd.isLoaded()) {
            return true
        }
        return super.isLoaded()
    }

    /**
     * Price follows the same order as isLoaded, so it matches the side that onArgs will show.
     */
    override val price: Double get() {
        return if (bidMachineAd.isLoaded()) {
            bidMachineAd.price
        } else {
            super.price
        }
    }

    /**
     * Exactly one side is shown. A loaded BidMachine banner is shown and MAX is hidden; otherwise
     * MAX is shown and BidMachine is hidden.
     */
    override fun onArgs(args: Array<out Any?>) {
        if (bidMachineAd.isLoaded()) {
            bidMachineAd.prepareWithArgs(*args)
            super.hideAd()
        } else {
            super.onArgs(args)
            bidMachineAd.onHide()
        }
    }
}
