/*
 * Fits a FairBid banner placement into the BaseBannerAd bid and load flow. A bid request runs on
 * the UI thread. It clears and reuses one lazily created container, then asks FairBid to show a
 * smart-size banner into it. The listener caches the price when the banner is shown, and on load
 * it reports both the bid and the load as successful. startLoad does no network work and only
 * dispatches the current state, so it relies on the bid step having already run.
 */
package com.facebook.internal

import android.widget.RelativeLayout
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerError
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.BannerSize
import com.calbetor.lib.base.kotlin.runOnUiThread

class FairBidBannerAdapter(adInfo: AdInfo) : BaseBannerAd(adInfo) {
    /**
     * The second ad id segment, returned by placementId for every FairBid call and log line.
     */
    private val slotId = adInfo.adId.segment(1)
    private val bannerContainer by lazy { RelativeLayout(appContext) }

    override val placementId: String
        get() = slotId

    override fun startBidRequest() {
        runOnUiThread {
            // Clears the container and destroys any earlier banner for this placement, so a
            // repeated bid request does not stack views.
            bannerContainer.removeAllViews()
            Banner.destroy(placementId)

            addBannerView(bannerContainer)

            val options = BannerOptions()
            options.placeInContainer(bannerContainer)
            options.withSize(BannerSize.SMART)
            Banner.show(placementId, options, activity)
            Banner.setBannerListener(bannerListener)
        }
    }

    override fun startLoad() {
        dispatchState()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerContainer.removeAllViews()
        removeFromParent(bannerContainer)
        Banner.destroy(placementId)
    }

    override fun canBid(): Boolean = true

    private val bannerListener = object : BannerListener {
        override fun onShow(placementId: String, impressionData: ImpressionData) {
            // The net payout is multiplied by 1000; for example, 0.0025 becomes 2.5. onLoad later
            // passes this cached value to onBidSuccess.
            adInfo.cachePrice = impressionData.netPayout * 1000
            sourceTag = impressionData.renderingSdk.orEmpty()
        }

        override fun onClick(placementId: String) {
            reportClickOnce()
        }

        override fun onRequestStart(placementId: String, requestId: String) {

        }

        override fun onError(placementId: String, error: BannerError) {
            logMessage("onError:slot=${this@FairBidBannerAdapter.placementId},placementId=$placementId,error=$error")
            // One FairBid request serves as both the bid and the load, so an error fails both
            // phases.
            cancelBidding()
            cancelLoad()
        }

        override fun onLoad(placementId: String) {
            logMessage("onLoad:slot=${this@FairBidBannerAdapter.placementId},placementId=$placementId")
            onBidSuccess(adInfo.cachePrice)
            handleLoadSuccess()
        }
    }
}
