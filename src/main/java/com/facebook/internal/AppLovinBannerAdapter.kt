/*
 * Wraps an AppLovin banner view in the BaseBannerAd lifecycle. startLoad, on the UI thread,
 * discards any previous view, builds a fresh BANNER-size view for placementId, attaches both
 * listeners, adds the view to the layout and asks for the next ad. Load results come back through
 * loadListener to handleLoadSuccess or cancelLoad. Clicks come back through viewEventListener to
 * reportClickOnce. releaseBannerView is the teardown path, used both before each reload and in
 * onDestroy.
 */
package com.facebook.internal

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.calbetor.lib.base.kotlin.runOnUiThread

/**
 * AppLovin的横幅广告.
 */
class AppLovinBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    private var bannerView: AppLovinAdView? = null
    private val adUnitId = adInfo.adId.segment(1)

    //region --- AppLovin的回调 ---
    private val loadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd?) {
            logMessage("adReceived:")
            handleLoadSuccess()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            logMessage("failedToReceiveAd:code=$errorCode")
            // Error code 204 is treated as no fill, and any other code clears the flag, so
            // isNoFill reflects only the latest failure.
            adInfo.isNoFill = errorCode == 204
            cancelLoad()
        }
    }

    private val viewEventListener = object : AppLovinAdViewEventListener {
        override fun adOpenedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {

        }

        override fun adClosedFullscreen(ad: AppLovinAd?, adView: AppLovinAdView?) {

        }

        override fun adLeftApplication(ad: AppLovinAd?, adView: AppLovinAdView?) {
            // Leaving the app is the only event this listener counts as a click.
            reportClickOnce()
        }

        override fun adFailedToDisplay(ad: AppLovinAd?, adView: AppLovinAdView?, errorCode: AppLovinAdViewDisplayErrorCode?) {
            cancelLoad()
        }
    }

    //endregion
    /**
     * 销毁.
     */
    fun releaseBannerView() {
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }

    override fun startLoad() {
        runOnUiThread {
            releaseBannerView()
            bannerView = AppLovinAdView(AppLovinAdSize.BANNER, placementId, appContext)
            bannerView?.setAdLoadListener(loadListener)
            bannerView?.setAdViewEventListener(viewEventListener)
            addBannerView(bannerView, true)
            bannerView?.loadNextAd()
        }
    }

    override val placementId: String get() = adUnitId
    override fun onDestroy() {
        super.onDestroy()
        releaseBannerView()
    }
}
