package com.facebook.internal

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

internal class RewardVideoAdapter3(data: AdInfo) : RewardVideoAdapter2(data) {

    private val adPlacementId: String = getAdInfo().adId.segment(2)

    private var rewardVideoHandler: MBRewardVideoHandler? = null

    private val rewardVideoListener = object : RewardVideoListener {
        override fun onAdShow(ids: MBridgeIds?) {
            notifyImpression()
        }

        override fun onShowFail(ids: MBridgeIds?, message: String?) {
            notifyFailed()
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            notifyClicked()
        }

        override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
            logEvent("onVideoLoadFail:error=$message")
            getAdInfo().noFill = message == "EXCEPTION_RETURN_EMPTY"
            notifyFailed()
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds?) {
            logEvent("onVideoLoadSuccess:")
            logCreativeId(rewardVideoHandler?.requestId)
            notifyLoaded()
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            notifyRewarded()
        }

        override fun onLoadSuccess(ids: MBridgeIds?) {
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            notifyClosed()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
        }
    }

    override fun startLoad() {
        super.startLoad()

        rewardVideoHandler?.setRewardVideoListener(null)

        MBRewardVideoHandler(context, null, getPlacementId()).apply {
            setRewardVideoListener(rewardVideoListener)
            playVideoMute(1)
            setRewardPlus(true)
            rewardVideoHandler = this

            load()
        }
    }

    override fun getPlacementId(): String = adPlacementId

    override fun isLoaded(): Boolean = super.isLoaded() && rewardVideoHandler?.isReady == true

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        validateAndShow(
            rewardVideoHandler,
            check = { it.isReady },
            show = { it.show() },
            error = {
                notifyShowRequested()
                notifyFailed()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        rewardVideoHandler?.setRewardVideoListener(null)
        rewardVideoHandler = null
    }
}
