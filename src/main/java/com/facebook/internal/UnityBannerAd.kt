/*
 * Shows a 320x50 Unity Ads banner for one ad slot and maps the SDK's banner callbacks onto the
 * base ad's success, cancel and click reporting. Every load runs on the UI thread and replaces any
 * earlier BannerView, so only one view is held at a time.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.unity3d.services.banners.BannerErrorCode
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class UnityBannerAd(data: AdInfo) : BaseBannerAd(data) {
    private var banner: BannerView? = null
    private val adUnitId = adInfo.adId.segment(1)

    override fun startLoad() {
        runOnUiThread {
            // Clearing first means a repeated startLoad detaches and destroys the old view instead
            // of leaving two banners attached.
            destroyBanner()
            banner = BannerView(activity, placementId, UnityBannerSize(320, 50))
            banner!!.setListener(listener)
            addBannerView(banner)
            banner?.load()
        }
    }

    override val placementId: String get() = adUnitId

    override fun onDestroy() {
        super.onDestroy()
        // 销毁控件
        destroyBanner()
    }

    private fun destroyBanner() {
        removeFromParent(banner)
        banner?.destroy()
        banner = null
    }

    private val listener: BannerView.IListener = object : BannerView.IListener {
        // 加载成功
        override fun onBannerLoaded(view: BannerView) {
            logMessage("onBannerLoaded:")
            handleLoadSuccess()
        }

        // 加载失败
        override fun onBannerFailedToLoad(view: BannerView, errorInfo: BannerErrorInfo?) {
            logMessage("onBannerFailedToLoad:code=${errorInfo?.errorCode},msg=${errorInfo?.errorMessage}")
            // Only a NO_FILL code marks the slot as no-fill; a null errorInfo or any other code
            // sets it back to false.
            adInfo.isNoFill = errorInfo?.errorCode === BannerErrorCode.NO_FILL
            cancelLoad()
        }

        // 点击广告
        override fun onBannerClick(view: BannerView) {
            reportClickOnce()
        }

        // 显示
        override fun onBannerShown(view: BannerView) {}

        // 离开应用
        override fun onBannerLeftApplication(view: BannerView) {}
    }
}
