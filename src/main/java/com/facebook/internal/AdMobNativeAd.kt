/*
 * Loads one AdMob native ad for a banner slot and shows it in a NativeAdView placed in the base
 * class's container. startLoad builds an AdLoader. Its native callback records the response id,
 * then on the UI thread adds the holder's view, binds the ad and reports success. Load failures
 * mark no-fill and cancel the load, and clicks are reported once. The nested holder owns the
 * current NativeAd and destroys the previous one on each bind, and onDestroy releases it.
 */
package com.facebook.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.internal.plugin.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdMobNativeAd(data: AdInfo) : BaseBannerAd(data) {
    /**
     * Lazy, so the layout is inflated on first use. If no ad ever loaded, the release in onDestroy
     * is what first triggers inflation.
     */
    private val viewHolder: NativeAdHolder by lazy { NativeAdHolder(appContext, container) }

    private val adUnitId: String = adInfo.adId

    override val placementId: String get() = adUnitId

    override fun startLoad() {
        val adOptions = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()
        val builder = AdLoader.Builder(appContext, placementId).apply {
            withNativeAdOptions(adOptions)
            forNativeAd { onNativeAdLoaded(it) }
            withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    reportClickOnce()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    logMessage("onAdFailedToLoad:$error")
                    // Only the no-fill code sets the flag; any other error code leaves it false.
                    adInfo.isNoFill = error.code == AdRequest.ERROR_CODE_NO_FILL
                    cancelLoad()
                }
            })
        }
        val adLoader = builder.build()
        adLoader.loadAd(AdmobAdapter2.buildAdRequest())
    }

    override fun onDestroy() {
        super.onDestroy()
        viewHolder.release()
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        logMessage("adLoadSuccess:")
        creativeTag = nativeAd.responseInfo?.responseId
        // View work runs on the UI thread. The view is added before binding, and success is
        // reported only after the ad is bound.
        runOnUiThread {
            addBannerView(viewHolder.adView)
            viewHolder.bind(nativeAd)
            handleLoadSuccess()
        }
    }

    class NativeAdHolder(context: Context, rootView: ViewGroup) {
        val adView: NativeAdView

        private var nativeAd: NativeAd? = null
        private var headline: String? = null
        private var body: String? = null

        init {
            // attachToRoot is false, so rootView only supplies layout params; the view is attached
            // later through addBannerView.
            val view = LayoutInflater.from(context.applicationContext).inflate(R.layout.ad_admob_banner_view, rootView, false)
            adView = view as NativeAdView
            // bind casts these registered views to TextView and ImageView, so the layout ids must
            // point to views of those types.
            adView.headlineView = adView.findViewById(R.id.native_ad_title)
            adView.callToActionView = adView.findViewById(R.id.native_ad_btn)
            adView.iconView = adView.findViewById(R.id.native_ad_icon)
        }

        fun bind(nativeAd: NativeAd) {
            // Destroys the ad from an earlier load before replacing it, so the holder keeps at
            // most one live NativeAd.
            this.nativeAd?.let { it.destroy() }
            this.nativeAd = nativeAd
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.callToActionView as TextView).text = nativeAd.callToAction
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)

            headline = nativeAd.headline
            body = nativeAd.body
            adView.setNativeAd(nativeAd)
        }

        /**
         * Detaches the view from its parent, then destroys the view and the held ad. Clearing the
         * field keeps a later bind from destroying the ad again.
         */
        fun release() {
            removeFromParent(adView)
            adView.destroy()
            nativeAd?.destroy()
            nativeAd = null
        }
    }
}
