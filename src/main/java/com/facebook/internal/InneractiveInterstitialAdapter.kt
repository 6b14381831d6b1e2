/*
 * Loads a fullscreen interstitial through an Inneractive spot. startLoad destroys any old spot,
 * builds a new one with a fullscreen controller for video content, and requests an ad for segment
 * 1 of the ad id. The request result goes out through handleLoadSuccess or cancelLoad. onArgs
 * shows the spot's fullscreen controller once the spot is ready.
 */
package com.facebook.internal

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * Loads one fullscreen ad spot at a time and reports request, show and impression events through
 * the inherited callbacks.
 */
open class InneractiveInterstitialAdapter(data: AdInfo) :
    BaseInterstitialAdapter(data) {

    /**
     * At most one spot at a time; it is replaced on each startLoad and cleared on destroy.
     */
    private var spot: InneractiveAdSpot? = null

    override fun startLoad() {
        // Destroys the previous spot before building a new one, so repeated loads never leave an
        // old spot holding these listeners.
        spot?.let {
            it.destroy()
        }
        val adSpot = InneractiveAdSpotManager.get().createSpot()
        val fullscreenUnitController = InneractiveFullscreenUnitController()
        // add a controller for video ads
        fullscreenUnitController.addContentController(InneractiveFullscreenVideoContentController())
        // set the fullscreen events listener
        fullscreenUnitController.setEventsListener(eventsListener)
        adSpot.addUnitController(fullscreenUnitController)

        // The request listener is set before requestAd, so the result is never missed.
        adSpot.setRequestListener(requestListener)

        // Stored before requestAd so that onDestroy() can destroy the spot even while the request
        // is still pending.
        spot = adSpot
        // placementId reads spotId, which is segment 1 of the ad id.
        val request = InneractiveAdRequest(placementId)
        adSpot.requestAd(request)
    }

    override val placementId: String get() = spotId
    /**
     * Declared after startLoad but initialised at construction, so it is set before any load runs.
     */
    private val spotId = adInfo.adId.segment(1)

    /**
     * Ready only when the base check passes and the current spot reports a filled ad; false while
     * no spot exists.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && spot?.isReady == true


    override fun onDestroy() {
        super.onDestroy()
        // Destroys the spot after the base cleanup, so isLoaded reports false from then on.
        spot?.destroy()
        spot = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The cast holds because startLoad() adds only the fullscreen controller to the spot; the
        // last lambda calls cancelLoad().
        validateAndShow(spot, { it.isReady }, {
            (it.selectedUnitController as InneractiveFullscreenUnitController).show(activity)
        }) {
            cancelLoad()
        }
    }

    private val requestListener: InneractiveAdSpot.RequestListener =
        object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
                logMessage("onInneractiveSuccessfulAdRequest:")
                // Success is reported as soon as the request fills, before any impression; no
                // price is set here.
                handleLoadSuccess()
            }

            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot?, errorCode: InneractiveErrorCode?) {
                logMessage("onInneractiveFailedAdRequest:code=$errorCode")
                // cancelLoad runs before isNoFill is updated, so anything that cancelLoad reads
                // still sees the value from the previous request.
                cancelLoad()
                // True only for NO_FILL, so a no-fill is told apart from other request
                // errors.
                adInfo.isNoFill = errorCode == InneractiveErrorCode.NO_FILL
            }
        }
    private val eventsListener: InneractiveFullscreenAdEventsListenerWithImpressionData =
        object : InneractiveFullscreenAdEventsListenerWithImpressionData {
            // Empty on purpose; impressions are handled only in the overload that carries
            // ImpressionData.
            override fun onAdImpression(adSpot: InneractiveAdSpot?) {
            }

            override fun onAdImpression(adSpot: InneractiveAdSpot?, impressionData: ImpressionData?) {
                // The creative id is null when no impression data arrives.
                creativeTag = impressionData?.creativeId
                // The reports run only after the creative id has been set for this impression.
                reportEvents()
            }

            override fun onAdClicked(adSpot: InneractiveAdSpot?) {
                reportClickOnce()
            }

            override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {
            }

            override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {
            }

            override fun onAdEnteredErrorState(
                adSpot: InneractiveAdSpot?,
                error: InneractiveUnitController.AdDisplayError?,
            ) {
                // A display error is handled as a failed load.
                cancelLoad()
            }

            override fun onAdDismissed(adSpot: InneractiveAdSpot?) {
                // Dismissal clears the loaded state; the spot itself stays until the next
                // startLoad or onDestroy.
                resetLoaded()
            }
        }
}
