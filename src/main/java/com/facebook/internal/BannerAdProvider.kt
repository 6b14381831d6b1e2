package com.facebook.internal

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class BannerAdProvider(data: AdInfo) : BaseBannerAd(data) {
    private var adView: AdView? = null
    private val adUnitId = adInfo.adId
    private val adListener = BannerAdListener()

    private inner class BannerAdListener : AdListener() {

        private fun onPaid(value: AdValue) {
            // valueMicros is divided by 1000, so a paid event of 2500 micros stores 2.5 as the
            // cached price.
            adInfo.cachePrice = (value.valueMicros / 1000.0)
            reportEvents()
        }

        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:$error")
            // Only a no-fill code marks no fill; every other error clears the flag.
            adInfo.isNoFill = (error.code == AdRequest.ERROR_CODE_NO_FILL)
            cancelBidding()
            cancelLoad()
        }

        override fun onAdLoaded() {
            logMessage("onAdLoaded:")
            adView?.apply {
                // Impressions are reported from the paid event, not from an impression callback.
                onPaidEventListener = OnPaidEventListener { onPaid(it) }
                responseInfo?.loadedAdapterResponseInfo?.let {
                    // custom events report the first part of their instance name as the ad source
                    sourceTag = (
                        if ("Custom Event" == it.adSourceName) it.adSourceInstanceName.lowercase()
                            .split("_").first() else it.adSourceName.lowercase()
                    )
                }
            }
            // This reports the price cached before this load; a paid event for this ad only
            // updates it later.
            onBidSuccess(adInfo.cachePrice)
            handleLoadSuccess()
        }
    }

    override fun startLoad() {
        dispatchState()
    }


    override fun startBidRequest() {

        runOnUiThread {
            // The view is created once and reused, and each bid request loads a fresh ad into it.
            if (adView == null) {
                adView = AdView(appContext).apply {
                    setAdSize(AdmobAdapter2.getBannerSize())
                    adUnitId = placementId
                    // Inside apply, adListener and adUnitId resolve to the AdView's own
                    // properties, so the loader's listener must be named through
                    // this@BannerAdProvider.
                    adListener = this@BannerAdProvider.adListener
                }
            }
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

    override fun onResume() {
        super.onResume()
        adView?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached before it is destroyed and then cleared, so pause and resume do
        // nothing afterwards and the next bid request builds a new view.
        removeFromParent(adView)
        adView?.destroy()
        adView = null
    }

    override fun canBid(): Boolean {
        return true
    }
}
