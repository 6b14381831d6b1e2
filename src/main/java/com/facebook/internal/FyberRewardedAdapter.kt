/*
 * Rewarded-video adapter around an Inneractive fullscreen ad spot. startLoad releases any previous
 * spot and builds a new one whose fullscreen controller carries the reward and event listeners,
 * then requests an ad for the unit id from segment(1) of the ad id. The request listener marks
 * load success or cancels the load. onArgs shows the spot only if it is ready, otherwise it
 * reports a failed reward and cancels. Display events report clicks and impressions, reset loaded
 * state on dismiss and cancel on display errors.
 */
package com.facebook.internal

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

class FyberRewardedAdapter(
    data: AdInfo
) : RewardVideoAdapter2(data) {

    private val adUnitId = adInfo.adId.segment(1)

    private var spot: InneractiveAdSpot? = null

    private object SpotReadyPredicate : (InneractiveAdSpot) -> Boolean {
        override fun invoke(spot: InneractiveAdSpot): Boolean = spot.isReady
    }

    override val placementId: String get() = adUnitId

    /**
     * Both the base state and the spot's own readiness must hold, so a destroyed or never-created
     * spot counts as not loaded.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && spot?.isReady == true

    override fun startLoad() {
        super.startLoad()
        // Releases the old spot first, so each load begins from a new spot with new listeners.
        spot?.destroy()
        val newSpot = InneractiveAdSpotManager.get().createSpot()
        val controller = InneractiveFullscreenUnitController()
        controller.setRewardedListener(::onRewardedSpot)
        controller.setEventsListener(eventsCallback)
        newSpot.addUnitController(controller)
        newSpot.setRequestListener(requestCallback)
        // Stored before requestAd, so isLoaded and onArgs refer to the spot whose request is now
        // pending.
        spot = newSpot
        newSpot.requestAd(InneractiveAdRequest(placementId))
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        validateAndShow(
            spot,
            check = SpotReadyPredicate,
            show = {
                (it.selectedUnitController as InneractiveFullscreenUnitController).show(activity)
            },
            error = {
                onRewardFailed()
                cancelLoad()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after destroy so isLoaded turns false and a later startLoad has no old spot to
        // release.
        spot?.destroy()
        spot = null
    }

    private fun onRewardedSpot(spot: InneractiveAdSpot) {
        // Granting the reward resumes through onRewardGranted.
        onRewardGranted()
    }

    private val requestCallback = object : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot) {
            logMessage("onInneractiveSuccessfulAdRequest:")
            handleLoadSuccess()
        }

        override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot, code: InneractiveErrorCode) {
            logMessage("onInneractiveFailedAdRequest:code=$code")
            // Flags no-fill on the shared AdInfo apart from other error codes; every failure still
            // cancels the load.
            adInfo.isNoFill = code == InneractiveErrorCode.NO_FILL
            cancelLoad()
        }
    }

    private val eventsCallback = object : InneractiveFullscreenAdEventsListenerWithImpressionData {
        // This overload does nothing; the impression is reported in the overload that also
        // receives ImpressionData.
        override fun onAdImpression(spot: InneractiveAdSpot) {}

        override fun onAdClicked(spot: InneractiveAdSpot?) {
            reportClickOnce()
        }

        override fun onAdImpression(spot: InneractiveAdSpot?, impressionData: ImpressionData?) {
            creativeTag = impressionData?.creativeId
            reportEvents()
        }

        override fun onAdDismissed(spot: InneractiveAdSpot?) {
            // After dismissal the ad counts as used, so loaded state is cleared and a new load is
            // needed.
            resetLoaded()
        }

        override fun onAdEnteredErrorState(spot: InneractiveAdSpot?, errorType: InneractiveUnitController.AdDisplayError?) {
            cancelLoad()
        }

        override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot?) {}

        override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot?) {}
    }
}
