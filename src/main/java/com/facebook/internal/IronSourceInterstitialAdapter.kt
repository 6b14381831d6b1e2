/*
 * Drives a demand-only ironSource interstitial for a single placement. init registers a listener,
 * startLoad asks the SDK to load, and onArgs shows the ad once isLoaded passes. The listener is
 * set through the static IronSource API, so callbacks for other placements can reach it. Each
 * handler therefore compares the placement id and ignores the others. A ready callback records
 * success. A load or show failure cancels the load, opening reports events, closing resets the
 * loaded state, and clicks are reported once.
 */
package com.facebook.internal

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

class IronSourceInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {

    private val ironSourceListener = object : ISDemandOnlyInterstitialListener {
        override fun onInterstitialAdReady(placementId: String?) {
            // The callback id is nullable, and a null or different id never equals this placement,
            // so the event is dropped.
            if (this@IronSourceInterstitialAdapter.placementId == placementId) {
                logMessage("onInterstitialAdReady:")
                handleLoadSuccess()
            }
        }

        override fun onInterstitialAdLoadFailed(placementId: String?, error: IronSourceError?) {
            if (this@IronSourceInterstitialAdapter.placementId == placementId) {
                logMessage("onInterstitialAdLoadFailed:${error?.errorCode},msg=${error?.errorMessage}")
                cancelLoad()
            }
        }

        override fun onInterstitialAdOpened(placementId: String?) {
            if (this@IronSourceInterstitialAdapter.placementId == placementId) {
                reportEvents()
            }
        }

        override fun onInterstitialAdClosed(placementId: String?) {
            if (this@IronSourceInterstitialAdapter.placementId == placementId) {
                resetLoaded()
            }
        }

        override fun onInterstitialAdShowFailed(placementId: String?, error: IronSourceError?) {
            if (this@IronSourceInterstitialAdapter.placementId == placementId) {
                cancelLoad()
            }
        }

        override fun onInterstitialAdClicked(placementId: String?) {
            if (this@IronSourceInterstitialAdapter.placementId == placementId) {
                reportClickOnce()
            }
        }
    }

    /**
     * The placement is the segment at index 1 of adId.
     */
    override val placementId: String = adInfo.adId.segment(1)

    init {
        // Registration happens at construction, before any startLoad, so the ready or failed
        // callback has a receiver.
        IronSource.setISDemandOnlyInterstitialListener(ironSourceListener)
    }

    override fun startLoad() {
        IronSource.loadISDemandOnlyInterstitial(activity, placementId)
    }

    /**
     * Requires both the base flag and the SDK's readiness for this placement.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && IronSource.isISDemandOnlyInterstitialReady(placementId)

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        validateAndShow(
            this,
            { isLoaded() },
            { IronSource.showISDemandOnlyInterstitial(placementId) },
            { cancelLoad() })
    }
}
