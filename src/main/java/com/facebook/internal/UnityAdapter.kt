/*
 * Interstitial adapter over Unity Ads for the slot from segment 1 of the ad id; it is open, so
 * subclasses can reuse it. Loading and showing go through the static UnityAds API. Each callback
 * compares the reported placement id with this adapter's and ignores the others. Load success
 * reports success, load or show failure cancels, show start reports events, clicks are reported
 * once and completion clears the loaded state.
 */
package com.facebook.internal

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

open class UnityAdapter(adInfo: AdInfo) : BaseInterstitialAdapter(adInfo) {
    private val slotId = adInfo.adId.segment(1)

    override val placementId: String
        get() = slotId

    override fun startLoad() {
        UnityAds.load(placementId, loadListener)
    }

    private val loadListener = UnityLoadListener()

    private inner class UnityLoadListener : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(p0: String?) {
            logEvent("onUnityAdsAdLoaded:")
            // The event is logged before the id check, so loads for other placements also show up
            // in this adapter's log.
            if (placementId == p0) handleLoaded()
        }

        override fun onUnityAdsFailedToLoad(p0: String?, p1: UnityAds.UnityAdsLoadError?, p2: String?) {
            logEvent("onUnityAdsFailedToLoad:$p0,error=$p1,msg=$p2")
            if (placementId == p0) {
                handleError()
                // Becomes true only for NO_FILL; other load errors set it false.
                adInfo.isNoFill = p1 == UnityAds.UnityAdsLoadError.NO_FILL
            }
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Showing needs the current activity. The trailing block passed to validateAndShow cancels
        // the load.
        validateAndShow(this, show = {
            UnityAds.show(activity, placementId, showListener)
        }) {
            handleError()
        }
    }

    private val showListener = UnityShowListener()

    private inner class UnityShowListener : IUnityAdsShowListener {
        override fun onUnityAdsShowClick(p0: String?) {
            if (placementId == p0) handleClick()
        }

        override fun onUnityAdsShowComplete(p0: String?, p1: UnityAds.UnityAdsShowCompletionState?) {
            // Any completion state clears the loaded state the same way; the state value is not
            // inspected.
            if (placementId == p0) handleComplete()
        }

        override fun onUnityAdsShowFailure(p0: String?, p1: UnityAds.UnityAdsShowError?, p2: String?) {
            if (placementId == p0) handleError()
        }

        override fun onUnityAdsShowStart(p0: String?) {
            // Impression-style events are reported when the show starts, not when it completes.
            if (placementId == p0) handleShowStart()
        }
    }

    private fun logEvent(msg: String) {
        logMessage(msg)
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

    private fun handleComplete() {
        resetLoaded()
    }

    private fun handleShowStart() {
        reportEvents()
    }
}
