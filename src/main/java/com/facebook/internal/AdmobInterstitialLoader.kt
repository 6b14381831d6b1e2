/*
 * Loads an AdMob AdView banner for adInfo.adId on the UI thread and routes its click, failure and
 * load callbacks into the base class. Pause, resume and destroy are passed on to the view. Each
 * load first tears down the previous view, so one AdView at most is attached.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdmobInterstitialLoader(data: AdInfo) : BaseBannerAd(data) {

    private  var adView: AdView?=null

    protected val adUnitId: String = adInfo.adId

    protected val adListener = object : AdListener() {
        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:${error}")
            // This is an assignment, so any other error code resets the flag to false.
            adInfo.isNoFill = (error).code == AdRequest.ERROR_CODE_NO_FILL
            cancelLoad()
        }

        override fun onAdLoaded() {
            logMessage("onAdLoaded:")
            // responseId may be null and is stored as creativeTag unchanged.
            adView?.responseInfo?.responseId.apply {
                creativeTag = this
            }
            handleLoadSuccess()
        }


    }

    /**
     * The view is detached before it is destroyed. Nulling it makes later adView?. calls do
     * nothing.
     */
    private fun releaseAdView() {
        removeFromParent(adView)
        adView?.destroy()
        adView = null
    }

    override fun onResume(){
        super.onResume()
        adView?.resume()
    }
    override fun startLoad() {
        // AdMob requires an AdView to be created and loaded on the main thread. The view is
        // attached before loadAd runs.
        runOnUiThread {

            releaseAdView()

            adView = AdView(activity)
            adView?.setAdSize(AdmobAdapter2.getBannerSize())
            adView?.setAdUnitId(placementId)

            adView?.adListener = adListener

            addBannerView(adView)

            adView?.loadAd(AdmobAdapter2.buildAdRequest())
        }

    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
    }

    override val placementId: String
        get() = adUnitId

    override fun onDestroy() {
        super.onDestroy()

        releaseAdView()
    }

}
