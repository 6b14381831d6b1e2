/*
 * Loads a banner through the MBBannerView SDK view and passes its callbacks on to the base
 * banner's load, failure and click reporting. startLoad runs on the UI thread: it discards any
 * previous view, builds and attaches a new one, then loads it. Resume and pause are forwarded to
 * the current view, and onDestroy detaches and releases it.
 */
package com.facebook.internal

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import com.calbetor.lib.base.kotlin.runOnUiThread

class BannerAdapter2(data: AdInfo) : BaseBannerAd(data) {
    var bannerView: MBBannerView? = null

    private val adUnitId = adInfo.adId.segment(2)

    private val adListener = object : BannerAdListener {
        override fun closeFullScreen(p0: MBridgeIds?) {

        }

        override fun onLogImpression(p0: MBridgeIds?) {

        }

        override fun onClick(p0: MBridgeIds?) {
            reportClickOnce()
        }

        override fun onLeaveApp(p0: MBridgeIds?) {

        }

        override fun showFullScreen(p0: MBridgeIds?) {

        }

        override fun onCloseBanner(p0: MBridgeIds?) {
        }

        override fun onLoadFailed(p0: MBridgeIds?, msg: String?) {
            logMessage("onLoadFailed:msg=$msg")
            // isNoFill becomes true only when msg is exactly this string. Any other failure
            // message, including null, sets it to false.
            adInfo.isNoFill = msg == "EXCEPTION_RETURN_EMPTY"
            cancelLoad()
        }

        override fun onLoadSuccessed(p0: MBridgeIds?) {
            logMessage("onLoadSuccessed:")
            handleLoadSuccess()
            // Read after handleLoadSuccess from the current view. It stays null if the view has
            // already been destroyed.
            creativeTag = bannerView?.requestId

        }
    }

    override fun startLoad() {
        runOnUiThread {
            // Clearing first means a repeated startLoad never leaves an older view attached or
            // unreleased beside the new one.
            destroyBanner()

            val view = MBBannerView(appContext)
            val bannerSize = BannerSize(3, 0, 0)
            view.init(bannerSize, null, placementId)
            view.setAllowShowCloseBtn(false)
            view.setRefreshTime(0)
            view.setBannerAdListener(adListener)
            bannerView = view

            // The view is added to the layout before load is called, so it is already in place
            // when onLoadSuccessed fires.
            addBannerView(view, true)
            bannerView?.load()
        }
    }

    /**
     * Detaches, releases and forgets the current view in that order. When bannerView is null,
     * release is skipped.
     */
    private fun destroyBanner() {
        removeFromParent(bannerView)
        bannerView?.release()
        bannerView = null
    }

    override val placementId: String
        get() = adUnitId

    override fun onResume() {
        super.onResume()
        bannerView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        bannerView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }
}
