/*
 * Bids for a Facebook native ad and shows it inside the game's ad layout. startBidRequest gets a
 * bidder token and requests a bid, and the callback stores the result; startLoad runs only after a
 * successful bid, destroys any earlier NativeAd and loads a new one with the bid payload. The
 * listener reports load success and binds the ad into a view holder that is inflated on first use.
 * onArgs checks the ad, applies layout parameters from its first argument and confirms the bid.
 * onBidResult then sends a win or loss notice through the stored bid. All view work is posted with
 * runOnUiThread.
 */
package com.facebook.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import com.facebook.internal.plugin.R
import com.calbetor.lib.base.kotlin.runOnUiThread
import org.json.JSONObject

class FacebookNativeBidAdapter(data: AdInfo) : InGameAdapter(data) {

    /**
     * Created on first access, not at construction; every caller except onDestroy reaches it from
     * inside runOnUiThread.
     */
    private val inGameViewLazy = lazy { InGameAdViewHolder(appContext, adLayout) }
    private val inGameView: InGameAdViewHolder get() = inGameViewLazy.value
    /**
     * Cleared at the start of each bid request and on destroy, and set only when a bid response
     * arrives; its payload feeds startLoad and it receives the win or loss notice.
     */
    var bidWithNotification: BidWithNotification? = null
    var nativeAd: NativeAd? = null
    private val adId = adInfo.adId
    private val appId: String

    init {
        // The first segment of the ad id is the app id, while the full ad id is used as the
        // placement id.
        appId = data.adId.segment(0)
    }

    override fun onArgs(args: Array<out Any?>) {
        // validateAndShow gets a validity check (the ad is not invalidated), a show block, and
        // cancelLoad as the fallback.
        validateAndShow(nativeAd, { !it.isAdInvalidated }, {
            super.onArgs(args)
            runOnUiThread {
                // The first argument is read as a JSON layout string; a missing argument becomes
                // the text "null", which JSONObject rejects, so applyParams hides the view.
                inGameView.applyParams(args.firstOrNull().toString())
                notifyBidResult(true)
            }
        }, {
            cancelLoad()
        })
    }

    override fun isLoaded(): Boolean {
        // A null ad makes the comparison false, so a missing ad counts as not loaded, the same as
        // an invalidated one.
        return super.isLoaded() && nativeAd?.isAdInvalidated == false
    }

    override fun hideAd() {
        super.hideAd()
        runOnUiThread { inGameView.hide() }
    }

    private val bidCallback = object : BidResponseCallback {
        override fun handleBidResponse(bid: BidWithNotification) {
            logMessage("handleBidResponse:success")
            bidWithNotification = bid
            // The price is divided by 100 before it is reported, e.g. a price of 250 becomes 2.5.
            onBidSuccess(bid.price / 100.0)
        }

        override fun handleBidResponseFailure(s: String?) {
            logMessage("handleBidResponseFailure:" + s)
            cancelBidding()
        }
    }

    override fun startBidRequest() {
        // Clearing it first means a failed request leaves no earlier bid for startLoad or
        // onBidResult to use.
        bidWithNotification = null
        val bidderToken = BidderTokenProvider.getBidderToken(appContext)
        FacebookBidder.Builder(
            appId,
            adId,
            FacebookAdBidFormat.NATIVE,
            bidderToken
        )
            .setTestMode(AdConfig2.getConfig().testDevice)
            .buildWithNotifier()
            .retrieveBidWithNotificationCompleted(bidCallback)
    }

    private val adListener = object : NativeAdListener {

        override fun onLoggingImpression(p0: Ad?) {}

        override fun onMediaDownloaded(p0: Ad?) {}

        override fun onAdLoaded(p0: Ad?) {
            logMessage("onAdLoaded:")
            // Success is reported before binding; the binding is posted and uses whatever ad
            // nativeAd holds when it runs.
            handleLoadSuccess()
            runOnUiThread {
                nativeAd?.run {
                    inGameView.bindAd(this)
                }
            }
        }

        override fun onError(p0: Ad?, p1: AdError?) {
            logMessage("onError:error=" + p1)
            cancelLoad()
        }

        override fun onAdClicked(p0: Ad?) {
            reportClickOnce()
        }
    }


    override fun startLoad() {
        // Loading needs a successful bid; otherwise the attempt ends at once.
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }
        runOnUiThread {
            // The previous ad is unregistered from its views and destroyed before a replacement is
            // created.
            nativeAd?.unregisterView()
            nativeAd?.destroy()
            inGameView.attachTo(adLayout)
            val adView = NativeAd(appContext, placementId)
            val loadConfig = adView.buildLoadAdConfig()
            loadConfig.withAdListener(adListener)
            // The bid payload is attached only when a bid is stored; otherwise the load runs
            // without one.
            bidWithNotification?.run {
                loadConfig.withBid(getPayload())
            }
            adView.loadAd(loadConfig.build())
            // Assigned after loadAd is called; the listener reads it later on the UI thread when
            // binding.
            nativeAd = adView
        }
    }

    override val placementId: String
        get() = adId

    override fun onDestroy() {
        super.onDestroy()
        inGameView.release()
        bidWithNotification = null
        nativeAd?.unregisterView()
        nativeAd?.destroy()
        // Nulling it after destroy keeps a later startLoad from unregistering or destroying the
        // same ad again.
        nativeAd = null
    }

    override fun canBid() = true

    override fun onBidResult(success: Boolean, price: Double?, winBidder: String?) {
        // A notice is sent only when a bid is stored: a win on success, a loss otherwise.
        bidWithNotification?.run {
            if (success) {
                notifyWin()
            } else {
                notifyLoss()
            }
        }
    }

    /**
     * Inflates the native ad layout without attaching it, holds its child views, and registers a
     * NativeAd on them.
     */
    private class InGameAdViewHolder(context: Context, rootView: ViewGroup) : LayoutApplier() {

        val rootLayout: RelativeLayout =
            LayoutInflater.from(context).inflate(R.layout.ad_fb_in_game_view, rootView, false) as RelativeLayout
        val iconView: MediaView = rootLayout.findViewById(R.id.in_game_icon)
        val titleView: TextView = rootLayout.findViewById(R.id.in_game_title)
        val bodyView: TextView = rootLayout.findViewById(R.id.in_game_body)
        val mediaView: MediaView = rootLayout.findViewById(R.id.in_game_media)
        val buttonView: RelativeLayout = rootLayout.findViewById(R.id.in_game_button)
        val callView: TextView = rootLayout.findViewById(R.id.in_game_call)
        val mediaContainer: RelativeLayout = rootLayout.findViewById(R.id.in_game_media_container)
        private var nativeAd: NativeAd? = null

        fun attachTo(rootView: ViewGroup) {
            // The check stops repeated loads from adding the same layout twice; a newly attached
            // layout starts hidden.
            if (rootView.indexOfChild(rootLayout) == -1) {
                rootView.addView(rootLayout)
                rootLayout.visibility = View.GONE
            }
        }

        fun release() {
            removeFromParent(rootLayout)
        }

        fun bindAd(nativeAd: NativeAd) {
            this.nativeAd = nativeAd
            titleView.setText(nativeAd.adHeadline)
            bodyView.setText(nativeAd.adBodyText)
            callView.setText(nativeAd.adCallToAction)
            rootLayout.setOnClickListener(::onClick)
            val nativeMode = AppConfig.nativeClickMode
            // Every view starts as clickable, and the mode below removes entries.
            val list: MutableList<View> = mutableListOf(titleView, bodyView, iconView, buttonView, mediaView)
            // The configured mode decides which views react to clicks
            when (nativeMode) {
                5 -> list.remove(bodyView)
                4 -> list.remove(titleView)
                3 -> {
                    list.remove(titleView)
                    list.remove(bodyView)
                }
                // Mode 2 passes an empty list, so none of the listed views is registered for
                // clicks.
                2 -> list.clear()
                1 -> {
                    // All views stay clickable
                }
                else -> list.apply {
                    // Any mode outside 1 to 5, e.g. 0, leaves only the button clickable.
                    clear()
                    add(buttonView)
                }
            }
            // The root layout is the container, with mediaView as the media view and iconView as
            // the icon; only the views left in list take clicks.
            nativeAd.registerViewForInteraction(rootLayout, mediaView, iconView, list)
        }

        // Consumes clicks on the container without further handling
        private fun onClick(view: View) {
        }

        fun applyParams(params: String) {
            // Each key names the JSON section applied to one view; after that the title is fixed
            // at one line and the body at two. Any exception, e.g. malformed JSON, hides the whole
            // layout.
            try {
                val obj = JSONObject(params)
                applyLayout("view", obj, rootLayout)
                applyLayout("icon", obj, iconView)
                applyLayout("title", obj, titleView)
                applyLayout("body", obj, bodyView)
                applyLayout("media", obj, mediaContainer)
                applyLayout("button", obj, buttonView)
                applyLayout("action", obj, callView)
                titleView.setLines(1)
                bodyView.setMaxLines(2)
            } catch (e: Exception) {
                e.printStackTrace()
                rootLayout.visibility = View.GONE
            }
        }

        fun hide() {
            rootLayout.visibility = View.GONE
        }
    }
}
