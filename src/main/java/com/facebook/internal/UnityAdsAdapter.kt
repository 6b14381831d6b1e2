/*
 * Loads and shows a Unity rewarded ad for one placement. startLoad calls the base and then
 * UnityAds.load. Showing goes through validateAndShow with the current activity. Every SDK
 * callback names a placement, and both listeners act only when it equals this adapter's one. The
 * result of each show sets the reward outcome and resets the loaded state.
 */
package com.facebook.internal

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

/**
 * Unity Ads adapter; loads by placement id and shows with the current activity
 */
class UnityAdsAdapter(data: AdInfo) : RewardVideoAdapter2(data) {
    override val placementId: String = adInfo.adId.segment(1)

    override fun startLoad() {
        super.startLoad()
        UnityAds.load(placementId, loadListener)
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The first lambda shows the ad. The second cancels the load and reports a failed reward.
        validateAndShow(this, null, {
            UnityAds.show(activity, placementId, showListener)
        }, {
            cancelLoad()
            onRewardFailed()
        })
    }

    private val loadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(p0: String) {
            logMessage("onUnityAdsAdLoaded:")
            // Callbacks for other placements are ignored, as they may belong to other adapters.
            if (placementId == p0) {
                handleLoadSuccess()
            }
        }

        override fun onUnityAdsFailedToLoad(p0: String, p1: UnityAds.UnityAdsLoadError?, p2: String?) {
            logMessage("onUnityAdsFailedToLoad:$p0,error=$p1,msg=$p2")
            if (placementId == p0) {
                cancelLoad()
                // Only the NO_FILL error sets the no-fill flag; other errors leave it false.
                adInfo.isNoFill = p1 == UnityAds.UnityAdsLoadError.NO_FILL
            }
        }
    }

    private val showListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowClick(p0: String?) {
            if (placementId == p0) {
                reportClickOnce()
            }
        }

        override fun onUnityAdsShowComplete(p0: String?, p1: UnityAds.UnityAdsShowCompletionState?) {
            if (placementId == p0) {
                // If completed fully -> onRewardGranted, else -> onRewardFailed
                if (p1 == UnityAds.UnityAdsShowCompletionState.COMPLETED) onRewardGranted() else onRewardFailed()
                // After any completion the loaded state is reset, so the placement must load again
                // before its next show.
                resetLoaded()
            }
        }

        override fun onUnityAdsShowFailure(p0: String?, p1: UnityAds.UnityAdsShowError?, p2: String?) {
            if (placementId == p0) {
                // A failed show cancels the load, so no reward result is reported for it.
                cancelLoad()
            }
        }

        override fun onUnityAdsShowStart(p0: String?) {
            if (placementId == p0) {
                // Events are reported when the show starts, not when it completes.
                reportEvents()
            }
        }
    }
}
