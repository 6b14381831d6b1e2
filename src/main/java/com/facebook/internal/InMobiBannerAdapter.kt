/*
 * Loads an unanimated 320x50 InMobi banner with auto refresh off into the base class's banner
 * container. startLoad runs on the UI thread and first tears down any previous banner. It then
 * checks that the SDK is initialized and that the placement parses as a long. Only after both
 * checks pass does it create, attach and load the new banner. The shared listener reports success,
 * failure with a no-fill flag, and clicks to the base class.
 */
package com.facebook.internal

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.calbetor.lib.base.kotlin.runOnUiThread

/**
 * 类描述：InMobi横幅
 */
class InMobiBannerAdapter(data:AdInfo):BaseBannerAd(data) {

    override val placementId: String
        get() = bannerPlacementId

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    private val bannerPlacementId = adInfo.adId.segment(1)

    private val bannerListener: BannerAdEventListener = object : BannerAdEventListener() {
        override fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {
            logMessage("onAdLoadSucceeded:")
            handleLoadSuccess()
        }

        override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
            logMessage("onAdLoadFailed:code=" + status.statusCode + ",msg=" + status.message)
            // Only the NO_FILL status marks no-fill; any other failure sets the flag false.
            adInfo.isNoFill = status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL
            cancelLoad()
        }

        override fun onAdClicked(banner: InMobiBanner, map: Map<Any, Any>?) {
            reportClickOnce()
        }
    }

    private var banner: InMobiBanner? = null

    override fun startLoad() {
        runOnUiThread {
            // The old banner is cleared before the checks, so a cancelled load leaves no banner
            // attached.
            destroyBanner()
            if (!InMobiSdk.isSDKInitialized()) {
                cancelLoad()
                return@runOnUiThread
            }
            // InMobi placement ids are numeric
            val placement = placementId.toLongOrNull()
            if (placement == null) {
                cancelLoad()
                return@runOnUiThread
            }
            banner = InMobiBanner(appContext, placement)
            banner!!.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
            // With auto refresh off, a new ad comes only from another startLoad.
            banner!!.setEnableAutoRefresh(false)
            banner!!.setListener(bannerListener)
            addBannerView(banner, true)
            banner?.setBannerSize(320, 50)
            banner?.load()
        }
    }

    /**
     * The view is detached from its parent before the SDK object is destroyed, then the reference
     * is dropped.
     */
    private fun destroyBanner() {
        removeFromParent(banner)
        banner?.destroy()
        banner = null
    }

}
