/*
 * Loads a 320x50 Pangle banner and attaches its view through BaseBannerAd. On the UI thread,
 * startLoad tears down any banner it holds before requesting a new one. When the load succeeds,
 * the listener returns to the UI thread to set the interaction listener, keep the ad, add its view
 * and report success. destroyBanner is shared by startLoad and onDestroy, so each new load or
 * teardown removes the view before it destroys the ad.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.calbetor.lib.base.kotlin.runOnUiThread

/**
 * loader for pangle banner ad
 */
class PangleBannerLoader(data: AdInfo) : BaseBannerAd(data) {
    private var bannerAd: PAGBannerAd? = null
    /**
     * The ad unit id, and so placementId, is the second segment of adId, read with segment(1).
     */
    private val adUnitId = adInfo.adId.segment(1)
    override val placementId: String get() = adUnitId

    fun destroyBanner() {
        /* 将广告视图从父布局中移除 */
        removeFromParent(bannerAd?.bannerView)
        /* 移除原有广告 */
        bannerAd?.destroy()
        /* 置空当前广告引用 */
        bannerAd = null
    }

    override fun startLoad() {
        runOnUiThread {
            /* 新开一轮加载前先清理之前的广告 */
            destroyBanner()
            val bannerRequest = PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50)
            PAGBannerAd.loadAd(
                placementId,
                bannerRequest,
                loadListener
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    private val loadListener: PAGBannerAdLoadListener = object : PAGBannerAdLoadListener {
        override fun onAdLoaded(ad: PAGBannerAd) {
            logMessage("onAdLoaded:")
            runOnUiThread {
                /* 广告的交互监听器 */
                ad.setAdInteractionListener(interactionListener)
                bannerAd = ad
                // The view is read from the stored bannerAd, so the assignment on the line above
                // must come first.
                addBannerView(bannerAd?.bannerView, true)
                handleLoadSuccess()
            }
        }

        override fun onError(code: Int, msg: String) {
            logMessage("onError:code=" + code + ",msg=" + msg)
            // An error code of 20001 sets isNoFill to true; every other error sets it to false.
            adInfo.isNoFill = code == 20001
            cancelLoad()
        }
    }
    private val interactionListener = PangleBannerInteractionListener()

    inner class PangleBannerInteractionListener : PAGBannerAdInteractionListener {
        override fun onAdShowed() {
            // noop
        }

        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdDismissed() {
            // noop
        }
    }
}
