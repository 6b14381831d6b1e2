/*
 * Loads and shows a muted full-screen ad through Mintegral's new-interstitial handler. startLoad
 * replaces the handler with a new one bound to the shared listener. That listener marks load
 * success with the handler's request id as creative tag, flags no-fill, reports impressions and
 * clicks, and resets state on close. onArgs shows the ad only when the handler is ready, and
 * onDestroy detaches the listener.
 */
package com.facebook.internal

import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

/**
 * 类描述：全屏视频
 */
open class MintegralInterstitialAdapter(data:AdInfo):BaseInterstitialAdapter(data) {

    private var interstitialHandler: MBNewInterstitialHandler? = null

    private val interstitialListener: NewInterstitialListener = object : NewInterstitialListener {

        // Success is signalled once resources have loaded; the campaign-loaded callback does
        // nothing.
        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            logMessage("onResourceLoadSuccess:")
            creativeTag = interstitialHandler?.requestId
            handleLoadSuccess()
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {}

        override fun onResourceLoadFail(ids: MBridgeIds?, s: String?) {
            logMessage("onResourceLoadFail:$s")
            // Only the exact message "EXCEPTION_RETURN_EMPTY" counts as no-fill; a null or any
            // other message sets it false.
            adInfo.isNoFill = s == "EXCEPTION_RETURN_EMPTY"
            cancelLoad()
        }

        override fun onAdShow(ids: MBridgeIds?) {
            reportEvents()
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            reportClickOnce()
        }

        override fun onShowFail(ids: MBridgeIds?, s: String?) {
            cancelLoad()
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            resetLoaded()
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {}

        override fun onEndcardShow(ids: MBridgeIds?) {}

        override fun onVideoComplete(ids: MBridgeIds?) {}
    }

    override val placementId: String
        get() = interstitialPlacementId

    override fun onDestroy() {
        super.onDestroy()
        interstitialHandler?.setInterstitialVideoListener(null)
        interstitialHandler = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        validateAndShow(interstitialHandler, { it.isReady }, { it.show() }) { cancelLoad() }
    }

    private val interstitialPlacementId = adInfo.adId.segment(2)

    override fun startLoad() {
        // The old handler's listener is detached first, so its late callbacks cannot reach this
        // adapter's load state.
        interstitialHandler?.setInterstitialVideoListener(null)
        interstitialHandler = MBNewInterstitialHandler(appContext, null, placementId)
        interstitialHandler?.setInterstitialVideoListener(interstitialListener)
        interstitialHandler?.playVideoMute(1)
        interstitialHandler?.setIVRewardEnable(MBridgeConstans.IVREWARD_TYPE_CLOSEMODE, 30)
        interstitialHandler?.load()
    }

    override fun isLoaded(): Boolean {
        // A null handler yields false, as does a handler that is not yet ready.
        return super.isLoaded() && interstitialHandler?.isReady == true
    }

}
