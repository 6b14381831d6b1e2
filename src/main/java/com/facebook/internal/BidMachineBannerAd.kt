/*
 * Loads a 320x50 BidMachine banner whose price floor is the AdInfo's ecpm. The listener feeds SDK
 * results into the base class through handleLoadSuccess, cancelLoad and reportClickOnce. One
 * request and one view are kept between loads and released in onDestroy.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

class BidMachineBannerAd(data: AdInfo) : BaseBannerAd(data) {
    private var request: BannerRequest? = null
    private var bannerView: BannerView? = null
    /**
     * Segment 1 of the adId is the placement, returned by placementId.
     */
    private val adUnitId = adInfo.adId.segment(1)

    override val placementId: String
        get() = adUnitId

    private val bannerListener = object : BannerListener {
        override fun onAdLoadFailed(bannerView: BannerView, error: BMError) {
            logMessage("onAdLoadFailed:code=${error.code},msg=${error.message}")
            // Only error code 103 marks the slot as no-fill; any other load failure still cancels
            // the load but leaves isNoFill false.
            adInfo.isNoFill = (error.code == 103)
            cancelLoad()
        }

        override fun onAdShowFailed(bannerView: BannerView, error: BMError) {
            cancelLoad()
        }

        override fun onAdLoaded(bannerView: BannerView) {
            logMessage("onAdLoaded:")
            // The creative id is kept as creativeTag so later reports can name the served creative.
            creativeTag = bannerView.auctionResult?.creativeId
            handleLoadSuccess()
        }

        override fun onAdClicked(bannerView: BannerView) {
            reportClickOnce()
        }

        override fun onAdExpired(bannerView: BannerView) {
        }

        override fun onAdImpression(bannerView: BannerView) {
        }
    }

    override fun isLoaded(): Boolean
        {
            // A null view or one that cannot show makes this false even when the base state says
            // loaded.
            return super.isLoaded() && bannerView?.canShow() == true
        }

    override fun startLoad() {
        runOnUiThread {
            // The previous request is destroyed before a new one is built, so only one request is
            // alive at a time.
            request?.destroy()
            request = BannerRequest.Builder()
                .setSize(BannerSize.Size_320x50)
                .setPlacementId(placementId)
                .setPriceFloorParams(PriceFloorParams().addPriceFloor(adInfo.ecpm))
                .build()
            // The view is created once and reused by later loads, so the listener is attached only
            // on that first creation.
            if (bannerView == null) {
                bannerView = BannerView(appContext).apply {
                    setListener(bannerListener)
                }
            }
            // The view is attached to its container before load is called on it.
            addBannerView(bannerView, true)
            bannerView?.load(request)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        request?.destroy()
        request = null
        // The view is detached before it is destroyed, and both fields are nulled so a later
        // startLoad builds new objects.
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }
}
