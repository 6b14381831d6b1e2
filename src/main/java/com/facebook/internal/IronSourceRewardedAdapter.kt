/*
 * Bridges IronSource demand-only rewarded videos to the RewardVideoAdapter2 lifecycle. Loading,
 * availability checks and showing are all keyed by placementId. Each listener callback carries an
 * instanceId, and every callback acts only when that id equals placementId, so events for other
 * instances are ignored. Showing is gated by isLoaded, and a close resets the loaded state for the
 * next load.
 */
package com.facebook.internal

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

class IronSourceRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {
    val adUnitId = data.adId.segment(1)
    val demandListener = DemandOnlyListener()

    init {
        // Registration happens at construction, before any startLoad, so the first load's
        // callbacks already have a receiver.
        IronSource.setISDemandOnlyRewardedVideoListener(demandListener)
    }

    override fun startLoad() {
        super.startLoad()
        IronSource.loadISDemandOnlyRewardedVideo(activity, placementId)
    }

    override val placementId: String
        get() = adUnitId

    override fun isLoaded(): Boolean {
        return super.isLoaded() && IronSource.isISDemandOnlyRewardedVideoAvailable(placementId)
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The adapter itself is the target and its own isLoaded is the readiness check, so a show
        // needs both the base state and SDK availability.
        validateAndShow(this, {
            isLoaded()
        }, {
            IronSource.showISDemandOnlyRewardedVideo(placementId)
        }, {
            onRewardFailed()
            cancelLoad()
        })
    }

    inner class DemandOnlyListener : ISDemandOnlyRewardedVideoListener {
        override fun onRewardedVideoAdClicked(instanceId: String?) {
            // A null instanceId never matches, because placementId is a non-null String.
            if (placementId == instanceId) {
                reportClickOnce()
            }
        }

        override fun onRewardedVideoAdClosed(instanceId: String?) {
            if (placementId == instanceId) {
                resetLoaded()
            }
        }

        override fun onRewardedVideoAdLoadFailed(instanceId: String?, error: IronSourceError?) {
            if (placementId == instanceId) {
                logMessage("onRewardedVideoAdLoadFailed:code=${error?.errorCode},msg=${error?.errorMessage}")
                cancelLoad()
            }
        }

        override fun onRewardedVideoAdLoadSuccess(instanceId: String?) {
            if (placementId == instanceId) {
                logMessage("onRewardedVideoAdLoadSuccess:")
                handleLoadSuccess()
            }
        }

        override fun onRewardedVideoAdOpened(instanceId: String?) {
            if (placementId == instanceId) {
                reportEvents()
            }
        }

        override fun onRewardedVideoAdRewarded(instanceId: String?) {
            if (placementId == instanceId) {
                onRewardGranted()
            }
        }

        override fun onRewardedVideoAdShowFailed(instanceId: String?, error: IronSourceError?) {
            if (placementId == instanceId) {
                // This uses the same order as the failure action in onArgs: the reward failure is
                // reported first, then the load is cancelled.
                onRewardFailed()
                cancelLoad()
            }
        }

    }
}
