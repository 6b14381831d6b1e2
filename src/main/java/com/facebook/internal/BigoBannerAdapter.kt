/*
 * Loads a Bigo banner for segment 1 of the ad id and keeps at most one banner attached. Both
 * startLoad and a successful load run on the UI thread and destroy the current banner first. That
 * order removes the old view before a new one is added. Clicks and errors from the banner reach
 * the base class through onBannerClicked and onBannerError.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BigoBannerAdapter constructor(data: AdInfo) : BaseBannerAd(data) {

    /**
     * Taken from adInfo of the base class, segment 1.
     */
    private val adUnitId: String = adInfo.adId.segment(1)

    private var bannerAd: BannerAd? = null

    private val adLoadListener: AdLoadListener<BannerAd> = object : AdLoadListener<BannerAd> {
        override fun onAdLoaded(param: BannerAd) {
            logMessage("onAdLoaded:")
            creativeTag = param.creativeId
            // The view swap runs on the UI thread, and handleLoadSuccess is called only after the
            // new view has been added.
            runOnUiThread {
                destroyBanner()
                param.setAdInteractionListener(interactionListener)
                bannerAd = param
                addBannerView(bannerAd?.adView())
                handleLoadSuccess()
            }
        }

        override fun onError(param: AdError) {
            logMessage("onError:code=${param.code},msg=${param.message}")
            // Only error code 1004 marks the ad as no-fill; any other code clears the flag.
            adInfo.isNoFill = param.code == 1004
            onBannerError()
        }
    }

    /**
     * Declared after adLoadListener, but it is read only in onAdLoaded, which runs after
     * construction.
     */
    private val interactionListener = BannerInteractionListener(this)

    override fun startLoad() {
        runOnUiThread {
            destroyBanner()
            val adRequest = run {
                val builder = BannerAdRequest.Builder().withSlotId(placementId)
                builder.withAdSizes(AdSize.BANNER)
                builder.build()
            }
            BannerAdLoader.Builder()
                .withAdLoadListener(adLoadListener)
                .build().apply {
                    loadAd(adRequest)
                }
        }
    }

    override val placementId: String get() = adUnitId

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    fun destroyBanner() {
        removeFromParent(bannerAd?.adView())
        bannerAd?.destroy()
        bannerAd = null
    }

    /** The banner's interaction listener reports a click. */
    fun onBannerClicked() = reportClickOnce()

    /** A failed load, or the banner's interaction listener reporting an error. */
    fun onBannerError() = cancelLoad()
}
