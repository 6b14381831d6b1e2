/*
 * Loads a native ad with AdLoader and renders it into one NativeAdView kept by NativeAdHolder.
 * Position and size of that view come from JSON passed through onArgs. On success, the holder's
 * view is attached to adLayout (hidden), bound to the ad, and success is reported, all on the UI
 * thread. On failure, no-fill is recorded and the load is cancelled. The holder is created lazily
 * on first use and reused for every later ad; hideAd and onDestroy act on that same holder.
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

class NativeAdAdapter(data: AdInfo) : InGameAdapter(data) {
    private val adUnitId = adInfo.adId

    private val viewHolder by lazy {
        NativeAdHolder(appContext, adLayout)
    }

    override val placementId: String
        get() = adUnitId

    override fun hideAd() {
        super.hideAd()
        runOnUiThread { viewHolder.hide() }
    }

    override fun startLoad() {
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .build()

        AdLoader.Builder(appContext, placementId)
            .withNativeAdOptions(adOptions)
            .forNativeAd(::onNativeAdLoaded)
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    reportClickOnce()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logMessage("onAdFailedToLoad:$adError")
                    // isNoFill is true only for the no-fill error code. Network or internal errors
                    // set it to false.
                    adInfo.isNoFill = adError.code == AdRequest.ERROR_CODE_NO_FILL
                    cancelLoad()
                }
            })
            .build()
            .loadAd(GoogleAdProvider.createAdRequest())
    }

    override fun onDestroy() {
        super.onDestroy()
        viewHolder.destroy()
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        logMessage("adLoadSuccess:")
        // Set before switching to the UI thread. It stays null when the ad carries no
        // responseInfo.
        creativeTag = nativeAd.responseInfo?.responseId
        runOnUiThread {
            // attachTo must run before bind. It adds the view only once and leaves it GONE;
            // nothing in this method makes it visible.
            viewHolder.attachTo(adLayout)
            viewHolder.bind(nativeAd)
            handleLoadSuccess()
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // A missing first argument becomes the string "null". JSONObject cannot parse that as
            // an object, so applyParams falls into its catch and hides the view.
            viewHolder.applyParams(args.firstOrNull().toString())
        }
    }

    /**
     * Inflates the ad layout once and registers its asset views in init. The same view is then
     * rebound for each new ad and repositioned from JSON.
     */
    class NativeAdHolder(context: Context, rootView: ViewGroup) : LayoutApplier() {
        val adView = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.ad_admob_in_game_view, rootView, false) as NativeAdView
        val actionButton = adView.findViewById<RelativeLayout>(R.id.in_game_button)
        val mediaContainer = adView.findViewById<RelativeLayout>(R.id.in_game_media_container)
        var nativeAd: NativeAd? = null

        init {
            adView.apply {
                iconView = findViewById(R.id.in_game_icon)
                headlineView = findViewById(R.id.in_game_title)
                bodyView = findViewById(R.id.in_game_body)
                mediaView = findViewById(R.id.in_game_media)
                callToActionView = findViewById(R.id.in_game_call)
            }
        }

        fun attachTo(rootView: ViewGroup) {
            // A view that is already a child of rootView is not added again, so repeated loads
            // into the same layout do not duplicate it.
            if (rootView.indexOfChild(adView) != -1) return
            rootView.addView(adView)
            adView.visibility = View.GONE
        }

        fun destroy() {
            removeFromParent(adView)
            // The view is detached before it is destroyed. Then the held ad is destroyed and
            // cleared, so a later bind starts with nothing to release.
            adView.destroy()
            nativeAd?.destroy()
            nativeAd = null
        }

        fun bind(nativeAd: NativeAd) {
            // The previous ad is destroyed before it is replaced, so the holder never keeps more
            // than one live ad.
            this.nativeAd?.destroy()
            this.nativeAd = nativeAd
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as TextView).text = nativeAd.callToAction
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
            // Called after the text and icon fields are filled, so the registered asset views
            // already show this ad's content.
            adView.setNativeAd(nativeAd)
            adView.setOnClickListener(::onAdViewClick)
        }

        /**
         * Applies the entries of params to the root view, each asset view and the two containers.
         * Any failure, such as malformed JSON or an unregistered asset view hitting !!, hides the
         * whole ad view instead of propagating.
         */
        fun applyParams(params: String) {
            try {
                val json = JSONObject(params)
                applyLayout("view", json, adView)
                applyLayout("icon", json, adView.iconView!!)
                applyLayout("title", json, adView.headlineView!!)
                applyLayout("body", json, adView.bodyView!!)
                applyLayout("action", json, adView.callToActionView!!)
                applyLayout("button", json, actionButton)
                applyLayout("media", json, mediaContainer)
                (adView.headlineView as? TextView)?.setLines(1)
                (adView.bodyView as? TextView)?.maxLines = 2
            } catch (e: Exception) {
                e.printStackTrace()
                adView.visibility = View.GONE
            }
        }

        fun hide() {
            adView.visibility = View.GONE
        }

        companion object {
            fun onAdViewClick(view: View) {

            }
        }
    }
}
