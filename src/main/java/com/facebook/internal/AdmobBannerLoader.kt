/*
 * Loads an AdMob native ad for adInfo.adId and renders it inside adLayout. NativeAdHolder owns one
 * inflated NativeAdView that is reused across loads. attach adds it to the layout once, bind fills
 * it from each loaded ad, and applyParams sizes its parts from the JSON passed through onArgs. On
 * success the path is forNativeAd, then onNativeAdLoaded, then attach, bind and handleLoadSuccess
 * on the UI thread. Failures record no-fill and cancel.
 */
package com.facebook.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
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
import org.json.JSONObject

class AdmobBannerLoader(data: AdInfo) : InGameAdapter(data) {

    class NativeAdHolder(context: Context, rootView: ViewGroup) : LayoutApplier() {

        /**
         * rootView is passed only for layout params. With attach set to false, the view joins the
         * hierarchy later in attach().
         */
        private val adView = LayoutInflater.from(context.applicationContext).inflate(R.layout.ad_admob_in_game_view, rootView, false) as NativeAdView
        private val ctaButton: RelativeLayout
        private val mediaContainer: RelativeLayout

        private var nativeAd: NativeAd? = null

        init {
            adView.iconView = adView.findViewById(R.id.in_game_icon)
            adView.headlineView = adView.findViewById(R.id.in_game_title)
            adView.bodyView = adView.findViewById(R.id.in_game_body)
            adView.mediaView = adView.findViewById(R.id.in_game_media)
            adView.callToActionView = adView.findViewById(R.id.in_game_call)
            ctaButton = adView.findViewById(R.id.in_game_button)
            mediaContainer = adView.findViewById(R.id.in_game_media_container)
        }

        fun attach(rootView: ViewGroup) {
            // indexOfChild returns -1 only when adView is not yet a child, so repeated loads never
            // add it twice.
            if (rootView.indexOfChild(adView) == -1) {
                rootView.addView(adView)
                adView.visibility = View.GONE
            }
        }

        fun hide() {
            adView.visibility = View.GONE
        }

        fun bind(nativeAd: NativeAd) {

            // The previous ad is destroyed before it is replaced, so only the latest ad stays
            // referenced.
            this.nativeAd?.destroy()
            this.nativeAd = nativeAd

            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as TextView).text = nativeAd.callToAction

            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)

            // setNativeAd registers the asset views assigned in init with the ad. It is called
            // after their content has been filled in.
            adView.setNativeAd(nativeAd)
            // Empty listener: clicks on the container itself do nothing
            adView.setOnClickListener { }
        }

        fun applyParams(params: String) {
            try {
                val json = JSONObject(params)
                applyLayout("view", json, adView)
                // A missing asset view throws here. The catch below then hides the whole ad.
                applyLayout("icon", json, adView.iconView!!)
                applyLayout("title", json, adView.headlineView!!)
                applyLayout("body", json, adView.bodyView!!)
                applyLayout("action", json, adView.callToActionView!!)
                applyLayout("button", json, ctaButton)
                applyLayout("media", json, mediaContainer)
                (adView.headlineView as? TextView)?.setLines(1)
                (adView.bodyView as? TextView)?.setMaxLines(2)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, such as params that are not JSON, leaves the ad view hidden instead
                // of partly laid out.
                adView.visibility = View.GONE
            }
        }

        fun destroy() {
            removeFromParent(adView)
            adView.destroy()
            nativeAd?.destroy()
        }
    }

    override val placementId: String = adInfo.adId
    /**
     * The holder is lazy, so appContext and adLayout are read only when it is first used.
     */
    private val holder: NativeAdHolder by lazy { NativeAdHolder(appContext, adLayout) }

    override fun hideAd() {
        super.hideAd()
        runOnUiThread { holder.hide() }
    }

    override fun startLoad() {

        val adOptions = NativeAdOptions.Builder().run {
            setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            build()
        }

        val adLoader = AdLoader.Builder(appContext, placementId).run {
            withNativeAdOptions(adOptions)

            forNativeAd { onNativeAdLoaded(it) }

            withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    reportClickOnce()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    logMessage("onAdFailedToLoad:$error")
                    // Only ERROR_CODE_NO_FILL marks no-fill. All failures cancel the load.
                    adInfo.isNoFill = error.code == AdRequest.ERROR_CODE_NO_FILL
                    cancelLoad()
                }
            })

            build()
        }

        adLoader.loadAd(AdmobAdapter2.buildAdRequest())
    }

    override fun onDestroy() {
        super.onDestroy()
        holder.destroy()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // With no args, firstOrNull gives null and toString gives "null". JSONObject rejects that,
        // so applyParams hides the view.
        runOnUiThread { holder.applyParams(args.firstOrNull().toString()) }
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {

        logMessage("adLoadSuccess:")

        // The response id becomes the creative tag. It is null when the ad has no responseInfo.
        creativeTag = nativeAd.responseInfo?.responseId

        // View changes must happen on the UI thread. Success is reported only after the view is
        // attached and bound.
        runOnUiThread {
            holder.attach(adLayout)
            holder.bind(nativeAd)
            handleLoadSuccess()
        }
    }
}
