/*
 * Loads a Pangle interstitial for the placement taken from segment(1) of adInfo.adId, and shows it
 * when onArgs is called. startLoad clears any earlier ad and starts a request. On success, the
 * load listener wires up interaction callbacks, stores the ad and reports success. On failure it
 * records whether the error was a no-fill and cancels. Showing runs on the UI thread using
 * whatever ad is stored at that moment.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.calbetor.lib.base.kotlin.runOnUiThread

open class AdapterBase(data: AdInfo) : BaseInterstitialAdapter(data) {

    private var ad: PAGInterstitialAd? = null
    override val placementId: String = adInfo.adId.segment(1)

    private val loadListener = object : PAGInterstitialAdLoadListener {

        override fun onAdLoaded(ad: PAGInterstitialAd) {
            logMessage("onAdLoaded:")
            // The interaction listener is attached before the ad is stored and success is
            // reported, so clicks, shows and dismissals from any later show() are routed.
            ad.setAdInteractionListener(interactionListener)
            this@AdapterBase.ad = ad
            handleLoadSuccess()
        }

        override fun onError(code: Int, msg: String?) {
            logMessage("onError:code=$code,msg=$msg")
            // Only code 20001 marks no-fill. Any other error code leaves isNoFill false, and every
            // error still cancels the load.
            adInfo.isNoFill = code == 20001
            cancelLoad()
        }
    }

    private val interactionListener = object : PAGInterstitialAdInteractionListener {

        override fun onAdClicked() = reportClickOnce()

        // Dismissal resets the loaded state, so the same ad is not treated as still available.
        override fun onAdDismissed() = resetLoaded()

        override fun onAdShowed() = reportEvents()
    }

    override fun startLoad() {
        // Clearing first means a failed reload leaves no stale ad for onArgs to show.
        ad = null
        PAGInterstitialAd.loadAd(placementId, PAGInterstitialRequest(), loadListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        ad = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        runOnUiThread {
            // ad is null until onAdLoaded runs. validateAndShow receives it together with both the
            // show and the cancel paths.
            validateAndShow(ad,
                show = { ad -> ad.show(activity) },
                error = { cancelLoad() }
            )
        }
    }
}
