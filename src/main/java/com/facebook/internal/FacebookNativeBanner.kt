/*
 * Runs a Facebook Audience Network native banner through a bid-then-load flow. startBidRequest
 * asks the bidding kit for a bid and stores it. startLoad loads the ad only after a successful bid
 * and attaches that bid's payload. onArgs shows the ad and reports the win. The stored bid is
 * state shared by the bid callback, the load, and onBidResult, which sends win or loss notices for
 * it. BannerViewHolder inflates the banner layout, fills it with the loaded ad's texts, adds the
 * ad choices view, registers the clickable views, and switches the title between headline and body
 * on play ticks.
 */
package com.facebook.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import com.facebook.internal.plugin.R
import com.calbetor.lib.base.kotlin.runOnUiThread

class FacebookNativeBanner(data: AdInfo) : BaseBannerAd(data) {

    /**
     * Lazy, so the layout is inflated on first use. The container serves only as the parent for
     * layout params, because inflate is called with attachToRoot false.
     */
    private val viewHolder by lazy { BannerViewHolder(appContext, container) }
    private val adId = adInfo.adId
    private val appId = adInfo.adId.segment(0)
    private var nativeBannerAd: NativeBannerAd? = null
    private var bidWithNotification: BidWithNotification? = null

    private val bidCallback: BidResponseCallback = object : BidResponseCallback {
        override fun handleBidResponse(p0: BidWithNotification) {
            bidWithNotification = p0
            // Stores the bid before reporting success, so startLoad can attach its payload. The
            // price is divided by 100 before it is passed on.
            onBidSuccess(p0.price / 100)
        }

        override fun handleBidResponseFailure(p0: String?) {
            cancelBidding()
        }
    }

    /**
     * A null ad gives false, because null == false does not hold. The banner counts as loaded only
     * while the ad exists and is not invalidated.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && nativeBannerAd?.isAdInvalidated == false

    override fun startBidRequest() {
        runOnUiThread {
            // Clears the previous bid, so a failed new request cannot leave a stale payload for
            // the next load or the next win/loss notice.
            bidWithNotification = null
            val bidderToken = BidderTokenProvider.getBidderToken(appContext)
            FacebookBidder.Builder(
                appId,
                placementId,
                FacebookAdBidFormat.NATIVE_BANNER,
                bidderToken
            ).setTestMode(AdConfig2.getConfig().testDevice).buildWithNotifier()
                .retrieveBidWithNotificationCompleted(bidCallback)
        }
    }

    override fun startLoad() {
        // A load without a successful bid is abandoned at once, so this path never loads an ad
        // without a bid.
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }

        runOnUiThread {
            // Tears down the previous ad before the new one replaces it in nativeBannerAd.
            nativeBannerAd?.unregisterView()
            nativeBannerAd?.destroy()
            addBannerView(viewHolder.adLayout, AdConfig2.getConfig().fixBannerWidth)

            val ad = NativeBannerAd(appContext, placementId)
            val loadAdConfig =
                ad.buildLoadAdConfig().withAdListener(object : NativeAdListener {

                    override fun onMediaDownloaded(p0: Ad?) {
                    }

                    override fun onAdLoaded(p0: Ad) {
                        logMessage("onAdLoaded:")
                        handleLoadSuccess()
                        // Binding is posted to the UI thread after load success is reported, so
                        // the views are filled on the main thread.
                        runOnUiThread {
                            viewHolder.bindAd(p0 as NativeBannerAd)
                        }
                    }

                    override fun onAdClicked(p0: Ad?) {
                        reportClickOnce()
                    }

                    override fun onLoggingImpression(p0: Ad?) {
                    }

                    override fun onError(p0: Ad?, p1: AdError?) {
                        logMessage("onError:error=$p1")
                        cancelLoad()
                    }
                })

            // Attaches the stored bid's payload, so the ad that loads is the one that was bid on.
            bidWithNotification?.let {
                loadAdConfig.withBid(it.payload)
            }
            ad.loadAd(loadAdConfig.build())

            // The field is set after loadAd returns, inside the same UI-thread block.
            nativeBannerAd = ad
        }
    }

    override fun canBid() = true

    /**
     * Sends a win or loss notice only when a bid is stored. Without a bid this does nothing.
     */
    override fun onBidResult(isSuccess: Boolean, price: Double?, bidder: String?) {
        bidWithNotification?.let {
            if (isSuccess) {
                it.notifyWin()
            } else {
                it.notifyLoss()
            }
        }
    }

    override fun onArgs(args: Array<out Any?>) {

        // The base show step and the win notice run only when the ad exists and is not
        // invalidated. Otherwise the load is cancelled.
        validateAndShow(
            nativeBannerAd, { !it.isAdInvalidated },
            { super.onArgs(args); notifyBidResult(true) }
        ) {
            cancelLoad()
        }
    }

    override val placementId: String get() = adId

    override fun onDestroy() {
        super.onDestroy()
        bidWithNotification = null
        // Detaches the banner layout from its parent before the ad is unregistered and destroyed.
        viewHolder.unregister()
        nativeBannerAd?.unregisterView()
        nativeBannerAd?.destroy()
        nativeBannerAd = null
    }

    override fun onOnlinePlayTick() {
        super.onOnlinePlayTick()
        //标题切换
        if (isContainerVisible) {
            // Titles rotate only while the container is visible, so hidden ticks do not advance
            // the counter.
            viewHolder.rotateTitle()
        }
    }

    class BannerViewHolder(
        context: Context,
        rootView: ViewGroup
    ) {
        /**
         * Counts calls to rotateTitle and never resets. Once it reaches the threshold, the title
         * flips on every later call.
         */
        private var refreshCount = 0
        private var headline = ""
        private var body = ""
        private var nativeAd: NativeBannerAd? = null
        val adLayout = LayoutInflater.from(context)
            .inflate(R.layout.ad_fb_banner_view, rootView, false) as NativeAdLayout
        private val topContainer: RelativeLayout = adLayout.findViewById(R.id.native_ad_top)
        private val iconView: MediaView = adLayout.findViewById(R.id.native_ad_icon)
        private val titleView: TextView = adLayout.findViewById(R.id.native_ad_title)
        private val ctaButton: TextView = adLayout.findViewById(R.id.native_ad_btn)

        fun rotateTitle() {
            // Example: with a threshold of 3, the first two calls return early, and the third call
            // and each later one flip the title.
            if (++refreshCount < AppConfig.delayToChangeText) return
            runOnUiThread {
                // Any text other than the headline switches to the headline. If headline and body
                // are equal, nothing visibly changes.
                titleView.text = if (titleView.text.toString() == headline) body else headline
            }
        }

        private fun addAdChoices(nativeBannerAd: NativeBannerAd) {
            // Remove any existing ad options view before adding a new one.
            val oldChoices = topContainer.children.firstOrNull { it is AdOptionsView }
            if (oldChoices != null) topContainer.removeView(oldChoices)
            val adChoicesRelativeLayoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            adChoicesRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            // Pins the ad choices view to the top right corner of the top container.
            adChoicesRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            adChoicesRelativeLayoutParams.setMargins(0, 0, 0, 0)

            val adChoicesView =
                AdOptionsView(
                    adLayout.context,
                    nativeBannerAd,
                    adLayout,
                    AdOptionsView.Orientation.VERTICAL,
                    10
                )
            topContainer.addView(adChoicesView, adChoicesRelativeLayoutParams)
            // Keeps the new view drawn above the other children of the top container.
            adChoicesView.bringToFront()
        }

        fun bindAd(ad: NativeBannerAd) {
            nativeAd = ad
            titleView.text = ad.adHeadline
            ctaButton.text = ad.adCallToAction
            // A no-op listener makes the root layout clickable, so taps on it outside the
            // registered views do nothing.
            adLayout.setOnClickListener { }

            addAdChoices(ad)

            // Stored for rotateTitle. Null texts become empty strings.
            headline = ad.adHeadline.orEmpty()
            body = ad.adBodyText.orEmpty()

            // The clickable views depend on the configured mode.
            val listOfClickableViews = mutableListOf<View>()
            // Modes 1 and 5 register icon, title and button. Modes 3 and 4 register icon and
            // button. Mode 2 registers the whole top container, and any other value registers only
            // the button.
            when (AppConfig.nativeClickMode) {
                1 -> listOfClickableViews.addAll(setOf(iconView, titleView, ctaButton))
                2 -> listOfClickableViews.add(topContainer)
                3 -> listOfClickableViews.addAll(setOf(iconView, ctaButton))
                4 -> listOfClickableViews.addAll(setOf(iconView, ctaButton))
                5 -> listOfClickableViews.addAll(setOf(iconView, titleView, ctaButton))
                else -> listOfClickableViews.add(ctaButton)
            }

            // The icon view is passed as the ad's icon view, and the list decides which views
            // trigger ad clicks.
            ad.registerViewForInteraction(adLayout, iconView, listOfClickableViews)
        }

        fun unregister() {
            // Only detaches the layout. The ad itself is unregistered and destroyed by the outer
            // class's onDestroy.
            removeFromParent(adLayout)
        }
    }
}
