/*
 * Loads and shows a rewarded ad through AppLovin MAX, attaching the reply of a one-time Amazon bid
 * request to the first MAX load, and pairs it with a second rewarded adapter configured from the
 * BidMachine settings in AppConfig. A MAX load reports its revenue as the bid, pushes that revenue
 * into the delegate and starts the delegate's load, whose callback then decides whether this
 * loader succeeds. A MAX failure cancels bidding and loads the delegate at zero revenue as a
 * fallback. Whenever the delegate is loaded it takes over readiness, price and showing, and scene,
 * pause and destroy calls are passed to both.
 */
package com.facebook.internal

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import org.json.JSONObject

open class ApplovinNativeLoader(data: AdInfo) : RewardVideoAdapter2(data) {
    /**
     * The placement id is segment 1 of the ad id.
     */
    private val slotId = data.adId.segment(1)
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Cleared before the Amazon request is sent, so any later bid request calls loadAd directly
     * even if the Amazon reply has not arrived yet.
     */
    private var amazonPending = true
    /**
     * The delegate uses the BidMachine channel with the configured ad id, and the same extra price
     * serves as both ecpm and price.
     */
    private val delegateAdInfo = AdInfo(AdType.Banner, JSONObject().apply {
        put("channel", AdNetwork.BidMachine.toString())
        put("adID", AppConfig.applovinBmRewarded)
        put("ecpm", AppConfig.applovinBmExtraPrice)
        put("price", AppConfig.applovinBmExtraPrice)
    })
    private val delegate: RewardedAdapter = RewardedAdapter(delegateAdInfo)

    override fun startBidRequest() {
        if (this.rewardedAd == null) {
            // The MAX instance and its listener are created once and reused across bid requests
            // until onDestroy clears them.
            rewardedAd = MaxRewardedAd.getInstance(placementId, AppLovinSdk.getInstance(appContext), appContext)
            rewardedAd?.setListener(RewardedAdListener2(this))
        }
        // The Amazon bid is fetched only once, before the first MAX load
        if (amazonPending && AppConfig.applovinApsKey.isNotEmpty() && AppConfig.applovinApsReward.isNotEmpty()) {
            amazonPending = false
            val adRequest = DTBAdRequest()
            adRequest.setSizes(DTBAdSize.DTBVideo(320, 480, AppConfig.applovinApsReward))
            adRequest.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    // Failure and success both attach the Amazon result as a local extra and then
                    // load, so on the first request the MAX load always waits for the Amazon
                    // reply.
                    rewardedAd?.setLocalExtraParameter("amazon_ad_error", adError)
                    rewardedAd?.loadAd()
                }

                override fun onSuccess(adResponse: DTBAdResponse) {
                    rewardedAd?.setLocalExtraParameter("amazon_ad_response", adResponse)
                    rewardedAd?.loadAd()
                }
            })
        } else {
            rewardedAd?.loadAd()
        }
    }

    override val placementId: String get() {
        return this.slotId
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd?.destroy()
        rewardedAd = null
        delegate.onDestroy()
    }

    override fun isLoaded(): Boolean {
        // A loaded delegate makes the loader count as ready even when the MAX ad is not.
        if (delegate.isLoaded()) return true

        // Without the delegate, both the base state and the MAX instance must report ready.
        return super.isLoaded() && rewardedAd?.isReady == true
    }

    /**
     * The price follows whichever ad would be shown: the delegate's price if it is loaded,
     * otherwise the bid price held by the base.
     */
    override val price: Double get() {
        if (delegate.isLoaded()) {
            return delegate.price
        }
        return super.price
    }

    override fun onArgs(args: Array<out Any?>) {
        // A loaded delegate gets the show arguments and this loader's MAX ad stays unused.
        if (delegate.isLoaded()) {
            delegate.prepareWithArgs(*args)
            return
        }
        super.onArgs(args)
        // The MAX ad is shown only if it is still ready, otherwise the reward fails and the load
        // is cancelled.
        validateAndShow(this.rewardedAd, { it.isReady }, { it.showAd(activity) }
        ) {
            onRewardFailed()
            cancelLoad()
        }
    }

    override fun canBid(): Boolean {
        return true
    }

    private class RewardedAdListener2(private val loader: ApplovinNativeLoader) : MaxRewardedAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            loader.logMessage("onAdLoaded:")
            // MAX revenue is scaled by 1000, so a revenue of 0.002 becomes 2.0.
            val revenue = maxAd.revenue * 1000
            loader.sourceTag = maxAd.networkName ?: ""
            loader.onBidSuccess(revenue)
            // The delegate is given the MAX revenue before loading, and ReadyLoadCallback then
            // completes this loader's load.
            loader.delegate.updateRevenue(revenue)
            loader.delegate.loadAd(loader.delegateAdInfo, ReadyLoadCallback(loader))
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            loader.creativeTag = maxAd.creativeId
            loader.reviewCreativeTag = maxAd.adReviewCreativeId
            loader.reportEvents()
        }

        override fun onAdHidden(maxAd: MaxAd) {
            loader.resetLoaded()
        }

        override fun onAdClicked(maxAd: MaxAd) {
            loader.reportClickOnce()
        }

        override fun onAdLoadFailed(s: String, maxError: MaxError) {
            loader.logMessage("onAdLoadFailed:code=${maxError.code},msg=${maxError.message}")
            loader.cancelBidding()
            loader.delegate.updateRevenue(0.0)
            // The fallback delegate load is given zero revenue, and its outcome alone decides
            // success.
            loader.delegate.loadAd(loader.delegateAdInfo, RetryLoadCallback(loader))
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            loader.cancelLoad()
        }

        override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            loader.onRewardGranted()
        }

        private class ReadyLoadCallback(private val loader: ApplovinNativeLoader) : AdLoadCallback {
            override fun onLoadFailed() {
                // A delegate failure still completes the load when the MAX ad is ready.
                if (loader.rewardedAd?.isReady == true) {
                    loader.handleLoadSuccess()
                } else {
                    loader.cancelLoad()
                }
            }

            override fun onLoadSuccess() {
                loader.handleLoadSuccess()
            }
        }

        private class RetryLoadCallback(private val loader: ApplovinNativeLoader) : AdLoadCallback {
            override fun onLoadFailed() {
                loader.cancelLoad()
            }

            override fun onLoadSuccess() {
                loader.handleLoadSuccess()
            }
        }
    }

    override fun setScene(scene: String) {
        super.setScene(scene)
        delegate.setScene(scene)
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }
    override fun startLoad() {
        super.startLoad()
        dispatchState()
    }
}
