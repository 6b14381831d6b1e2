/*
 * Loads one Google Ad Manager banner on the UI thread and passes its lifecycle and load results to
 * BaseBannerAd. Each startLoad tears down the previous view through destroyAdView, builds a fresh
 * AdManagerAdView, attaches it and requests an ad. The listener then reports success, failure or
 * clicks. The same view reference is shared by the load path, pause/resume and onDestroy.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdManagerBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    private val adUnitId = data.adId
    override val placementId: String get() = adUnitId

    private var adView : AdManagerAdView? = null

    override fun startLoad() {
        runOnUiThread {
            destroyAdView()
            val bannerAdView = AdManagerAdView(appContext)
            bannerAdView.adUnitId = placementId
            bannerAdView.adSizes = arrayOf(AdmobAdapter2.getBannerSize())
            bannerAdView.adListener = listener
            // Stored before loadAd so that onAdLoaded can read the response id from this view.
            adView = bannerAdView
            addBannerView(bannerAdView)
            bannerAdView.loadAd(GoogleAdProvider.createAdRequest())
        }
    }
    override fun onPause() {
        super.onPause()
        adView?.pause()
    }
    override fun onResume() {
        super.onResume()
        adView?.resume()
    }
    fun destroyAdView() {
        removeFromParent(adView)
        adView?.destroy()
        adView = null
    }
    override fun onDestroy() {
        super.onDestroy()
        destroyAdView()
    }
    private val listener : AdListener = object : AdListener() {
        override fun onAdLoaded() {
            logMessage("onAdLoaded:")
            creativeTag = adView?.responseInfo?.responseId
            handleLoadSuccess()
        }
        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:code=${error.code},msg=${error.message}")
            // Only the SDK's no-fill code marks the slot as no-fill, and any other error sets it
            // to false before the load is cancelled.
            adInfo.isNoFill = error.code == AdRequest.ERROR_CODE_NO_FILL
            cancelLoad()
        }
        override fun onAdClicked() {
            reportClickOnce()
        }
    }
}
