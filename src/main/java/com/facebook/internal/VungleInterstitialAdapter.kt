/*
 * Loads and plays a Vungle interstitial. startLoad creates a new ad with the listener attached and
 * starts loading. The listener reports success with the creative id, flags no-fill or cancels on
 * failure, and reports clicks, impressions and the end of play. Both isLoaded and showing also
 * need the ad to report that it can play.
 */
package com.facebook.internal

import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError

open class VungleInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {

    private val slotId: String = adInfo.adId.segment(1)

    override val placementId: String
        get() = slotId

    private var interstitialAd: InterstitialAd? = null

    /**
     * True only when the base state is loaded and an ad exists that can play; a null ad gives
     * false.
     */
    override fun isLoaded(): Boolean {
        return super.isLoaded() && interstitialAd?.canPlayAd() ?: false
    }

    override fun startLoad() {
        interstitialAd = null
        val ad = InterstitialAd(appContext, placementId, AdConfig())
        // The listener is attached before load starts, so load callbacks reach adListener.
        ad.setAdListener(adListener)
        interstitialAd = ad
        ad.load(null)
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        validateAndShow(interstitialAd, { it.canPlayAd() }, { it.play() }) {
            cancelLoad()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    private val adListener: InterstitialAdListener = object : InterstitialAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            reportClickOnce()
        }

        // The end of play clears the loaded state, so a new load is needed before the next show.
        override fun onAdEnd(baseAd: BaseAd) {
            resetLoaded()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            logMessage("onAdFailedToLoad:code=${adError.code},msg=${adError.errorMessage}")
            // Error code 10001 alone sets no-fill; every other load error just cancels.
            adInfo.isNoFill = adError.code == 10001
            cancelLoad()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            cancelLoad()
        }

        override fun onAdImpression(baseAd: BaseAd) {
            reportEvents()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {

        }

        override fun onAdLoaded(baseAd: BaseAd) {
            logMessage("onAdLoaded:")
            creativeTag = baseAd.creativeId
            handleLoadSuccess()
        }

        override fun onAdStart(baseAd: BaseAd) {

        }
    }
}
