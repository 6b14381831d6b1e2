/*
 * Loads a StartAppAd interstitial keyed by an ad tag and reports its events to the base
 * interstitial adapter. A received ad is held back until the next onOnlinePlayTick confirms it is
 * ready. onArgs shows the ad and sets displayed, so that the following adDisplayed reports events
 * once. Hiding the ad resets the loaded state, and any receive or display failure cancels the
 * load.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.startapp.sdk.adsbase.model.AdPreferences

open class InterstitialAdapter3(data: AdInfo) : BaseInterstitialAdapter(data) {
    private val adTag = adInfo.adId.segment(1)

    var interstitialAd: StartAppAd? = null
    var adReceived = false
    var displayed = false

    private val eventListener = object : AdEventListener {
        override fun onReceiveAd(p0: Ad) {
            logMessage("onReceiveAd:")
            // Receiving an ad only sets a flag. Success is reported on the next online-play tick, and
            // only if the ad isReady.
            adReceived = true
        }

        override fun onFailedToReceiveAd(p0: Ad?) {
            logMessage("onFailedToReceiveAd:")
            cancelLoad()
        }
    }

    private val displayListener = object : AdDisplayListener {
        override fun adDisplayed(p0: Ad?) {
            // The flag makes reportEvents run once per showAd call, on the first adDisplayed after
            // it. Repeated callbacks are ignored until the ad is shown again.
            if (displayed) {
                reportEvents()
                displayed = false
            }
        }

        override fun adClicked(p0: Ad?) {
            reportClickOnce()
        }

        override fun adHidden(p0: Ad?) {
            resetLoaded()
        }

        override fun adNotDisplayed(p0: Ad?) {
            cancelLoad()
        }
    }

    override fun onOnlinePlayTick() {
        super.onOnlinePlayTick()

        if (adReceived) {
            interstitialAd?.run {
                if (isReady) handleLoadSuccess()
            }
            // The flag is cleared even when the ad is not ready. A not-ready ad is then not
            // checked again on later ticks until another onReceiveAd arrives.
            adReceived = false
        }
    }

    override fun startLoad() {
        runOnUiThread {
            // One StartAppAd is created per adapter and reused by every later load until onDestroy
            // nulls it.
            if (interstitialAd == null) {
                interstitialAd = StartAppAd(appContext)
            }

            val adPreferences = AdPreferences().apply {
                setAdTag(placementId)
            }

            interstitialAd?.loadAd(StartAppAd.AdMode.AUTOMATIC, adPreferences, eventListener)
        }
    }

    override val placementId: String get() {
        return adTag
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // validateAndShow receives the instance, an isReady check, a show action and a lambda that
        // cancels the load. displayed is set before showAd so that the display callback can
        // already see it.
        validateAndShow(interstitialAd, { it.isReady }, {
            displayed = true
            it.showAd(displayListener)
        }) {
            cancelLoad()
        }
    }
}
