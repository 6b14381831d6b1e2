/*
 * Wraps an Audience Network interstitial in the base interstitial flow with header bidding.
 * startBidRequest gets a bidder token and asks the BiddingKit bidder for a bid, and the callback
 * stores the bid and reports its price. startLoad then loads the ad with that bid's payload, and
 * onArgs shows it. Listener callbacks pass load success, dismissal, impressions and clicks to the
 * base class. The ad and the bid are shared state, and both are cleared in onDestroy.
 */
package com.facebook.internal

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat

open class BidInterstitialAdapter(data: AdInfo) :
    BaseInterstitialAdapter(data) {

    private val adId = data.adId
    private var interstitialAd: InterstitialAd? = null
    private var bidWithNotification: BidWithNotification? = null

    /**
     * The first segment of adId, used as the bidder's app ID.
     */
    private val appId = adId.segment(0)

    private val bidResponseCallback = object : BidResponseCallback {
        override fun handleBidResponse(bidWithNotification: BidWithNotification) {
            logMessage("handleBidResponse:success")
            this@BidInterstitialAdapter.bidWithNotification = bidWithNotification
            // The price is divided by 100 before it is reported, so a bid price of 300 is reported
            // as 3.
            onBidSuccess(bidWithNotification.price / 100)
        }

        override fun handleBidResponseFailure(message: String?) {
            logMessage("handleBidResponseFailure:$message")
            cancelBidding()
        }
    }

    private val adListener = object : InterstitialAdListener {
        override fun onInterstitialDisplayed(ad: Ad?) {
            reportEvents()
        }

        override fun onAdLoaded(ad: Ad?) {
            logMessage("onAdLoaded:")
            handleLoadSuccess()
        }

        override fun onLoggingImpression(ad: Ad?) = Unit

        override fun onInterstitialDismissed(ad: Ad?) {
            resetLoaded()
        }

        override fun onError(ad: Ad?, error: AdError?) {
            logMessage("onError:error=$error")
            cancelLoad()
        }

        override fun onAdClicked(ad: Ad?) {
            reportClickOnce()
        }
    }

    override val placementId: String get() = adId

    /**
     * A null ad gives false, because null == true is false.
     */
    override fun isLoaded(): Boolean =
        super.isLoaded() && interstitialAd?.run { isAdLoaded && !isAdInvalidated } == true

    override fun canBid() = true

    override fun startBidRequest() {
        // Clears any earlier bid, so a failed request cannot leave an old payload for startLoad to
        // use.
        bidWithNotification = null
        val token = BidderTokenProvider.getBidderToken(appContext)
        FacebookBidder.Builder(appId, placementId, FacebookAdBidFormat.INTERSTITIAL, token)
            .setTestMode(AdConfig2.getConfig().testDevice)
            .buildWithNotifier()
            .retrieveBidWithNotificationCompleted(bidResponseCallback)
    }

    override fun startLoad() {
        // Loading needs a successful bid; otherwise the load is cancelled before any ad is
        // created.
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }
        // The ad object is created once and reused for later loads until onDestroy clears it.
        if (interstitialAd == null) {
            interstitialAd = InterstitialAd(appContext, placementId)
        }
        interstitialAd?.run {
            val config = buildLoadAdConfig()
            config.withAdListener(adListener)
            // With no stored bid, the ad loads without a bid payload or cache flags.
            bidWithNotification?.apply {
                config.withBid(payload)
                config.withCacheFlags(CacheFlag.ALL)
            }
            loadAd(config.build())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        interstitialAd = null
        bidWithNotification = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The first branch shows the ad and reports the bid as won, and the second cancels the
        // load.
        validateAndShow(interstitialAd, AdReadyPredicate, {
            it.show()
            notifyBidResult(true)
        }, {
            cancelLoad()
        })
    }

    override fun onBidResult(isWin: Boolean, price: Double?, message: String?) {
        // With no stored bid there is nothing to notify, so the result is dropped.
        bidWithNotification?.apply {
            if (isWin) {
                notifyWin()
            } else {
                notifyLoss()
            }
        }
    }

    private object AdReadyPredicate : (InterstitialAd) -> Boolean {
        override fun invoke(p1: InterstitialAd) = p1.isAdLoaded && !p1.isAdInvalidated
    }

}
