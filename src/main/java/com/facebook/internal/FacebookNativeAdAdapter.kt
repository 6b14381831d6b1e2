/*
 * Bids on a Facebook native ad and shows it as an interstitial-style placement. startBidRequest
 * gets a bid through the bidding kit and stores it in bidWithNotification. startLoad runs only
 * after a successful bid and loads a NativeAd carrying that bid's payload. onArgs then passes the
 * loaded ad to NativeAdLauncher inside a NativeAdHolder. onBidResult reports a win or loss on the
 * stored bid, and onActivityClose and onDestroy reset the holder.
 */
package com.facebook.internal

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat

open class FacebookNativeAdAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    /**
     * The full adId serves as the placement, while slotId keeps only segment(0); the bidder
     * receives both.
     */
    override val placementId: String = data.adId
    private val slotId: String = data.adId.segment(0)
    private var nativeAd: NativeAd? = null
    private var bidWithNotification: BidWithNotification? = null
    private var adHolder: NativeAdHolder? = null

    override fun canBid(): Boolean {
        return true
    }

    fun onActivityClose() {
        resetLoaded()
        adHolder?.reset()
    }

    override fun onBidResult(withWin: Boolean, price: Double?, tag: String?) {
        // Does nothing when no bid is stored, for example after a failed bid request.
        if (bidWithNotification != null) {
            if (withWin) {
                bidWithNotification!!.notifyWin()
            } else {
                bidWithNotification!!.notifyLoss()
            }
        }

    }

    private val bidResponseCallback = object : BidResponseCallback {
        override fun handleBidResponse(bid: BidWithNotification) {
            bidWithNotification = bid
            // The bid price is divided by 100 before it is reported, so a price of 250 is reported
            // as 2.5.
            onBidSuccess(bid.price / 100)
        }

        override fun handleBidResponseFailure(s: String?) {
            cancelBidding()
        }
    }

    override fun startBidRequest() {
        // Cleared first so that a failed request cannot leave the previous bid for startLoad or
        // onBidResult to use.
        bidWithNotification = null
        val builder = FacebookBidder.Builder(
            slotId,
            placementId,
            FacebookAdBidFormat.NATIVE,
            BidderTokenProvider.getBidderToken(appContext)
        ).setTestMode(
            AdConfig2.getConfig().testDevice
        )

        builder.buildWithNotifier()
            .retrieveBidWithNotificationCompleted(bidResponseCallback)
    }

    override fun startLoad() {
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }
        // The field holds only one ad, so the previous NativeAd is unregistered and destroyed
        // before it is replaced.
        nativeAd?.unregisterView()
        nativeAd?.destroy()
        val ad = NativeAd(appContext, placementId)
        val configBuilder = ad.buildLoadAdConfig()
            .withAdListener(adListener)
        if (bidWithNotification != null) {
            configBuilder.withBid(bidWithNotification!!.payload)
        }
        ad.loadAd(configBuilder.build())
        nativeAd = ad
    }

    private val adListener: NativeAdListener = object : NativeAdListener {
        override fun onMediaDownloaded(ad: Ad?) {
        }

        override fun onError(ad: Ad?, adError: AdError?) {
            logMessage("onError:error=$adError")
            cancelLoad()
        }

        override fun onAdLoaded(ad: Ad) {
            logMessage("onAdLoaded:")
            handleLoadSuccess()
        }

        override fun onAdClicked(ad: Ad?) {
            reportClickOnce()
        }

        override fun onLoggingImpression(ad: Ad?) {

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        adHolder?.reset()
        adHolder = null
        nativeAd?.destroy()
        nativeAd = null

    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The ad is shown only if it exists and has not been invalidated; otherwise the load is
        // cancelled.
        validateAndShow(nativeAd, { !it.isAdInvalidated }, {
            adHolder = NativeAdHolder().also {
                val slotConfig = AdManager.getAdTemplate()
                it.nativeAd = nativeAd
                it.templateKey = slotConfig.key
                it.clickArea = slotConfig.clickArea
                it.isCover = adInfo.isCover
                // When the launched screen is dismissed, onActivityClose clears the loaded state
                // and resets this holder.
                it.onDismiss = this::onActivityClose
            }
            NativeAdLauncher.launch(adHolder)
        },
            {
                cancelLoad()
            })

    }


}
