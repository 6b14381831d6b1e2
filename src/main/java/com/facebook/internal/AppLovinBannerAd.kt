/*
 * Loads an AppLovin ad by zone id and shows it as a full-screen interstitial. startLoad clears the
 * held ad and asks the SDK for the next one. adReceived stores it and signals load success, and a
 * failure cancels the load. onArgs, on the UI thread, creates a new interstitial view for the
 * current activity, attaches the click, display and video listeners, and renders the stored ad.
 * Hiding the ad resets the loaded state.
 */
package com.facebook.internal

import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.calbetor.lib.base.kotlin.runOnUiThread

/**
 * AppLovin 插屏广告适配器。
 * 按 zone id 加载广告，展示时通过 showAndRender(ad) 渲染已加载的广告。
 */
open class AppLovinBannerAd(data: AdInfo) : BaseInterstitialAdapter(data) {
    /**
     * The zone id is segment(1) of the configured ad id, not the whole id.
     */
    private val adUnitId: String = adInfo.adId.segment(1)
    private var appLovinAd: AppLovinAd? = null

    override val placementId: String get() = adUnitId

    override fun startLoad() {
        // Clearing the old ad first means a show while this request is pending finds nothing to
        // render.
        appLovinAd = null
        val sdk = AppLovinSdk.getInstance(appContext)
        sdk.adService.loadNextAdForZoneId(placementId, adLoadListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        appLovinAd = null
    }

    override fun onArgs(arg: Array<out Any?>) {
        super.onArgs(arg)
        runOnUiThread {
            validateAndShow(appLovinAd, null, { ad ->
                // 使用 showAndRender(ad) 直接渲染已加载的广告。
                val interstitialAd = AppLovinInterstitialAd.create(
                    AppLovinSdk.getInstance(appContext),
                    activity
                )
                interstitialAd.setAdClickListener(clickListener)
                interstitialAd.setAdDisplayListener(displayListener)
                interstitialAd.setAdVideoPlaybackListener(videoListener)
                interstitialAd.showAndRender(ad)
            }, {
                // A rejected show only cancels the load, and no failure callback follows, unlike
                // the rewarded adapter.
                cancelLoad()
            })
        }
    }

    private val adLoadListener = object : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd) {
            logMessage("adReceived:")
            appLovinAd = ad
            handleLoadSuccess()
        }

        override fun failedToReceiveAd(errorCode: Int) {
            logMessage("failedToReceiveAd:error=$errorCode")
            cancelLoad()
        }
    }

    private val clickListener = AppLovinAdClickListener {
        reportClickOnce()
    }

    private val displayListener = object : AppLovinAdDisplayListener {
        override fun adDisplayed(ad: AppLovinAd) {
            // Events are reported when the ad is displayed, not when it loads.
            reportEvents()
        }

        override fun adHidden(ad: AppLovinAd) {
            // resetLoaded in BaseInterstitialAdapter also asks AdManager to load the next ad of
            // this type.
            resetLoaded()
        }
    }

    private val videoListener = object : AppLovinAdVideoPlaybackListener {
        override fun videoPlaybackBegan(ad: AppLovinAd) {}
        override fun videoPlaybackEnded(ad: AppLovinAd, percentViewed: Double, fullyWatched: Boolean) {}
    }
}
