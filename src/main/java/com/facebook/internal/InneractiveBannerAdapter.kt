/*
 * Loads a banner through the Inneractive SDK for the slot from segment 1 of the ad id. Each load
 * runs on the UI thread: it empties and detaches one shared container, destroys the previous spot,
 * builds a new spot with a view unit controller, re-attaches the container and requests an ad. On
 * success the selected controller binds into the container and success is reported. Request
 * failures and display errors cancel the load, and only request failures record whether it was
 * no-fill. Impressions with data store the creative id and report events; clicks are reported
 * once.
 */
package com.facebook.internal

import android.widget.RelativeLayout
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.calbetor.lib.base.kotlin.runOnUiThread

class InneractiveBannerAdapter(adInfo: AdInfo) : BaseBannerAd(adInfo) {
    /**
     * One container serves every spot; lazy creation defers it until the first load or destroy
     * touches it.
     */
    private val bannerContainer by lazy { RelativeLayout(appContext) }

    private val slotId = adInfo.adId.segment(1)

    private var spot: InneractiveAdSpot? = null

    override val placementId: String get() {
        return slotId
    }

    override fun isLoaded(): Boolean {
        return super.isLoaded() && spot?.isReady == true
    }

    override fun startLoad() {
        runOnUiThread {
            // The container is emptied and detached before the old spot is destroyed, so it is
            // re-added clean and holds no view from the previous ad.
            bannerContainer.removeAllViews()
            removeFromParent(bannerContainer)
            spot?.destroy()
            // A fresh spot is built for each load; both listeners are fields created at
            // construction and shared by every spot.
            spot = InneractiveAdSpotManager.get().createSpot().apply {
                addUnitController(InneractiveAdViewUnitController().apply {
                    setEventsListener(eventsListener)
                })
                setRequestListener(requestListener)
            }
            addBannerView(bannerContainer)
            spot?.requestAd(InneractiveAdRequest(placementId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerContainer.removeAllViews()
        removeFromParent(bannerContainer)
        spot?.destroy()
        spot = null
    }

    private val requestListener = InneractiveRequestListener()

    private inner class InneractiveRequestListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(p0: InneractiveAdSpot) {
            logEvent("onInneractiveSuccessfulAdRequest:")
            var controller = spot?.selectedUnitController
            // Only a view unit controller can bind into the container; any other controller is
            // left unbound, but success is still reported.
            if (controller is InneractiveAdViewUnitController) {
                controller.bindView(bannerContainer)
            }
            handleLoaded()
        }

        override fun onInneractiveFailedAdRequest(p0: InneractiveAdSpot?, p1: InneractiveErrorCode?) {
            logEvent("onInneractiveFailedAdRequest:code=$p1")
            // Becomes true only for NO_FILL; any other code, or a null one, sets it false.
            adInfo.isNoFill = p1 == InneractiveErrorCode.NO_FILL
            handleError()
        }
    }

    private val eventsListener = InneractiveEventsListener()

    private inner class InneractiveEventsListener : InneractiveAdViewEventsListenerWithImpressionData {
        override fun onAdCollapsed(p0: InneractiveAdSpot) {
        }

        override fun onAdWillOpenExternalApp(p0: InneractiveAdSpot?) {
        }

        override fun onAdImpression(p0: InneractiveAdSpot) {
        }

        // Only this overload records the impression and creative id; the overload without data
        // does nothing.
        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData?) {
            logCreativeId(data?.creativeId)
            handleImpression()
        }

        override fun onAdExpanded(p0: InneractiveAdSpot) {
        }

        override fun onAdResized(p0: InneractiveAdSpot) {
        }

        override fun onAdClicked(p0: InneractiveAdSpot) {
            handleClick()
        }

        // Goes through the same cancel path as a failed request but leaves isNoFill unchanged.
        override fun onAdEnteredErrorState(p0: InneractiveAdSpot?, p1: InneractiveUnitController.AdDisplayError?) {
            handleError()
        }

        override fun onAdWillCloseInternalBrowser(p0: InneractiveAdSpot) {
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
}
