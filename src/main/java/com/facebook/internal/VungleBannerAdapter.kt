/*
 * Loads a Vungle banner on the UI thread, attaches its view once loaded, and maps clicks and
 * failures onto the BaseBannerAd lifecycle. release detaches the view, calls finishAd and drops
 * the reference. Both startLoad and onDestroy call release, so the adapter holds at most one
 * BannerAd at a time.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BannerAdSize
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

class VungleBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    override val placementId = adInfo.adId.segment(1)

    private var bannerAd: BannerAd? = null

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    private fun release() {
        removeFromParent(bannerAd?.bannerView)
        bannerAd?.finishAd()
        bannerAd = null
    }

    override fun startLoad() {
        runOnUiThread {
            // Any earlier banner is released before the new one is built, so reloading does not
            // leave the old view in its parent.
            release()

            bannerAd = BannerAd(appContext, placementId, BannerAdSize.BANNER).apply {
                // The listener is attached inside apply, before load is called.
                adListener = bannerListener
            }

            bannerAd?.load(null)
        }
    }

    private val bannerListener: BannerAdListener = object : BannerAdListener {

        override fun onAdClicked(baseAd: BaseAd) {
            reportClickOnce()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            logMessage("onAdFailedToLoad:code=${adError.code},msg=${adError.errorMessage}")

            // Only error code 10001 marks no-fill. Any other code counts as a plain failure, and
            // both cases call cancelLoad.
            adInfo.isNoFill = adError.code == 10001
            cancelLoad()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            // A play failure after loading also ends in cancelLoad.
            cancelLoad()
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            logMessage("onAdLoaded:")

            creativeTag = baseAd.creativeId
            // Adding the view and reporting success are posted to the UI thread in that order, so
            // handleLoadSuccess runs after the banner view has been added.
            runOnUiThread {
                addBannerView(bannerAd?.bannerView, false)
                handleLoadSuccess()
            }
        }

        override fun onAdEnd(baseAd: BaseAd) {

        }

        override fun onAdImpression(baseAd: BaseAd) {

        }

        override fun onAdLeftApplication(baseAd: BaseAd) {

        }

        override fun onAdStart(baseAd: BaseAd) {

        }
    }
}
