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
open class b3(data: d_2) :
    w3(data) {

    private var a: InneractiveAdSpot? = null

    override fun v() {
        // Destroys the previous spot before building a new one, so repeated loads never leave an
        // old spot holding these listeners.
        a?.let {
            it.destroy()
        }
        val adSpot = InneractiveAdSpotManager.get().createSpot()
        val fullscreenUnitController = InneractiveFullscreenUnitController()
        // add a controller for video ads
        fullscreenUnitController.addContentController(InneractiveFullscreenVideoContentController())
        // set the fullscreen events listener
        fullscreenUnitController.setEventsListener(a_14)
        adSpot.addUnitController(fullscreenUnitController)

        adSpot.setRequestListener(a_13)

        // Stored before requestAd so that b() can destroy the spot even while the request is still
        // pending.
        a = adSpot
        val request = InneractiveAdRequest(b_8())
        adSpot.requestAd(request)
    }

    override fun b_8(): String = g
    private val g = p0.a(a_10().a_6(), 1)

    /**
     * Ready only when the base check passes and the current spot reports a filled ad; false while
     * no spot exists.
     */
    override fun e_5(): Boolean = super.e_5() && a?.isReady == true


    override fun b() {
        super.b()
        a?.destroy()
        a = null
    }

    override fun a(args: Array<out Any?>) {
        super.a(args)
        // The cast holds because v() adds only the fullscreen controller to the spot; the last
        // lambda calls j().
        p0.a(a, { it.isReady }, {
            (it.selectedUnitController as InneractiveFullscreenUnitController).show(a_7())
        }) {
            j()
        }
    }

    private val a_13: InneractiveAdSpot.RequestListener =
        object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot?) {
                a("onInneractiveSuccessfulAdRequest:")
                k()
            }

            override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot?, errorCode: InneractiveErrorCode?) {
                a("onInneractiveFailedAdRequest:code=$errorCode")
                j()
                // Passes true only for NO_FILL, so a no-fill is told apart from other request
                // errors.
                a_10().a(errorCode == InneractiveErrorCode.NO_FILL)
            }
        }
    private val a_14: InneractiveFullscreenAdEventsListenerWithImpressionData =
        object : InneractiveFullscreenAdEventsListenerWithImpressionData {
            // Empty on purpose; impressions are handled only in the overload that carries
            // ImpressionData.
            override fun onAdImpression(adSpot: InneractiveAdSpot?) {
            }

            override fun onAdImpression(adSpot: InneractiveAdSpot?, impressionData: ImpressionData?) {
                // The creative id is null when no impression data arrives.
                c(impressionData?.creativeId)
                n()
            }

            override fun onAdClicked(adSpot: InneractiveAdSpot?) {
                h()
            }

            override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot?) {
            }

            override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot?) {
            }

            override fun onAdEnteredErrorState(
                adSpot: InneractiveAdSpot?,
                error: InneractiveUnitController.AdDisplayError?,
            ) {
                j()
            }

            override fun onAdDismissed(adSpot: InneractiveAdSpot?) {
                i()
            }
        }
}
