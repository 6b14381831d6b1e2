/*
 * Wraps an MBRewardVideoHandler as a RewardVideoAdapter2. startLoad builds a fresh handler for the
 * placement, and the listener passes the handler's callbacks to the base class's load, show,
 * click, reward and close hooks. onArgs shows the video only when the handler is ready; otherwise
 * it reports a failed reward and cancels the load.
 */
package com.facebook.internal

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

internal class RewardVideoAdapter3(data: AdInfo) : RewardVideoAdapter2(data) {

    /**
     * For adId "a$b$c", segment(2) gives "c"; with fewer than three parts it is empty.
     */
    private val adPlacementId: String = adInfo.adId.segment(2)

    private var rewardVideoHandler: MBRewardVideoHandler? = null

    private val rewardVideoListener = object : RewardVideoListener {
        override fun onAdShow(ids: MBridgeIds?) {
            reportEvents()
        }

        override fun onShowFail(ids: MBridgeIds?, message: String?) {
            cancelLoad()
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            reportClickOnce()
        }

        override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
            logMessage("onVideoLoadFail:error=$message")
            // Only this exact message marks a no-fill; any other load failure clears the flag.
            adInfo.isNoFill = message == "EXCEPTION_RETURN_EMPTY"
            cancelLoad()
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds?) {
            logMessage("onVideoLoadSuccess:")
            // The handler's request id is kept as the creative tag before success is reported.
            creativeTag = rewardVideoHandler?.requestId
            handleLoadSuccess()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            onRewardGranted()
        }

        override fun onLoadSuccess(ids: MBridgeIds?) {
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            resetLoaded()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
        }
    }

    override fun startLoad() {
        super.startLoad()

        // Detaches the old handler's listener so its late callbacks don't reach this adapter after
        // it is replaced.
        rewardVideoHandler?.setRewardVideoListener(null)

        MBRewardVideoHandler(appContext, null, placementId).apply {
            setRewardVideoListener(rewardVideoListener)
            playVideoMute(1)
            setRewardPlus(true)
            rewardVideoHandler = this

            load()
        }
    }

    override val placementId: String get() = adPlacementId

    /**
     * Both the base state and the handler's readiness must hold; with no handler yet, the result
     * is false.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && rewardVideoHandler?.isReady == true

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        validateAndShow(
            rewardVideoHandler,
            check = { it.isReady },
            show = { it.show() },
            error = {
                onRewardFailed()
                cancelLoad()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        rewardVideoHandler?.setRewardVideoListener(null)
        rewardVideoHandler = null
    }
}
