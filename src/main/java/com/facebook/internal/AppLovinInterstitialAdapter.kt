/*
 * Runs an AppLovin MAX interstitial bid paired with a BidMachine interstitial fallback built from
 * AppConfig values. startBidRequest creates the MAX ad once and loads it. The first time, it can
 * first send an Amazon DTB request and attach that request's response or error as a local extra.
 * Either MAX load outcome gives the fallback a price and loads it, and the fallback's result
 * decides whether loading succeeds. If the fallback fails after a MAX success, the MAX ad's
 * readiness decides instead. Once the fallback has loaded, isLoaded, price and onArgs all defer to
 * it.
 */
package com.facebook.internal

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import org.json.JSONObject

class AppLovinInterstitialAdapter constructor(data: AdInfo) : BaseInterstitialAdapter(data) {

    /**
     * Segment 1 of the ad id; placementId returns it and the MAX ad is created with it.
     */
    private val adUnitId: String = data.adId.segment(1)

    private var interstitialAd: MaxInterstitialAd? = null

    /**
     * Starts true and is cleared when an Amazon request is sent, so only the first qualifying
     * startBidRequest goes through Amazon; later calls load the MAX ad directly.
     */
    private var needsBidLoad: Boolean = true

    private val bidData: AdInfo

    /**
     * Receives setScene, play ticks and destroy from this adapter, so its lifecycle follows this
     * one.
     */
    private val fallbackHelper: BidMachineInterstitialAdapter

    private val adListener: MaxAdListener = object : MaxAdListener {
        override fun onAdClicked(param: MaxAd) {
            this@AppLovinInterstitialAdapter.reportClickOnce()
        }

        override fun onAdDisplayFailed(param: MaxAd, error: MaxError) {
            this@AppLovinInterstitialAdapter.cancelLoad()
        }

        override fun onAdDisplayed(param: MaxAd) {
            creativeTag = param.creativeId
            reviewCreativeTag = param.adReviewCreativeId
            reportEvents()
        }

        override fun onAdHidden(param: MaxAd) {
            resetLoaded()
        }

        // After a MAX failure, bidding is cancelled and the fallback is priced at 0.0 but loaded
        // anyway, so the fallback alone decides whether this adapter ends up loaded.
        override fun onAdLoadFailed(param: String, param0: MaxError) {
            logMessage("onAdLoadFailed:code=${param0.code},msg=${param0.message}")
            cancelBidding()
            fallbackHelper.reportPrice(0.0)
            fallbackHelper.loadAd(bidData, object : AdLoadCallback {
                override fun onLoadSuccess() {
                    this@AppLovinInterstitialAdapter.handleLoadSuccess()
                }

                override fun onLoadFailed() {
                    this@AppLovinInterstitialAdapter.cancelLoad()
                }
            })
        }

        override fun onAdLoaded(param: MaxAd) {
            logMessage("onAdLoaded:")
            // Revenue is scaled by 1000 before it becomes the bid; for example, 0.002 gives 2.0,
            // and the same value becomes the fallback's price.
            val revenue: Double = param.revenue * 1000
            sourceTag = param.networkName ?: ""
            onBidSuccess(revenue)
            fallbackHelper.reportPrice(revenue)
            fallbackHelper.loadAd(bidData, object : AdLoadCallback {
                override fun onLoadSuccess() {
                    this@AppLovinInterstitialAdapter.handleLoadSuccess()
                }

                override fun onLoadFailed() {
                    // The fallback failed but the MAX ad loaded, so success is still reported if
                    // it is ready; otherwise the load is cancelled.
                    if (interstitialAd?.isReady == true) {
                        this@AppLovinInterstitialAdapter.handleLoadSuccess()
                    } else {
                        this@AppLovinInterstitialAdapter.cancelLoad()
                    }
                }
            })
        }
    }

    /**
     * The listener above reads bidData and fallbackHelper only inside callbacks, which run after
     * this block has set them.
     */
    init {
        val jsonObject = JSONObject().apply {
            put("channel", AdNetwork.BidMachine.toString())
            put("adID", AppConfig.applovinBmInter)
            put("ecpm", AppConfig.applovinBmExtraPrice)
            put("price", AppConfig.applovinBmExtraPrice)
        }
        bidData = AdInfo(AdType.Banner, jsonObject)
        fallbackHelper = BidMachineInterstitialAdapter(bidData)
    }

    override fun startBidRequest() {
        run {
            // The MAX ad is created once and reused across bid requests until onDestroy clears it.
            if (interstitialAd == null) {
                interstitialAd = MaxInterstitialAd(placementId, appContext).apply {
                    setListener(adListener)
                }
            }
        }

        run {
            if (needsBidLoad) {
                val config = AppConfig
                val applovinApsKey: String = config.applovinApsKey
                // Amazon is used only when both the APS key and the interstitial id are non-empty;
                // otherwise control falls through to a plain loadAd.
                if (applovinApsKey.isNotEmpty()) {
                    val interId: String = config.applovinApsInter
                    if (interId.isNotEmpty()) {
                        needsBidLoad = false
                        val dtbAdRequest = DTBAdRequest().apply {
                            setSizes(DTBAdSize.DTBInterstitialAdSize(interId))
                        }
                        // Load an ad
                        dtbAdRequest.loadAd(object : DTBAdCallback {
                            // Either Amazon outcome still loads the MAX ad; only the extra
                            // parameter's key and value differ.
                            override fun onSuccess(response: DTBAdResponse) {
                                interstitialAd?.setLocalExtraParameter("amazon_ad_response", response)
                                interstitialAd?.loadAd()
                            }

                            override fun onFailure(adError: AdError) {
                                interstitialAd?.setLocalExtraParameter("amazon_ad_error", adError)
                                interstitialAd?.loadAd()
                            }
                        })
                        // Because run is inline, this returns from startBidRequest, so the MAX ad
                        // is not loaded here as well as in the Amazon callback.
                        return
                    }
                }
            }

            interstitialAd?.loadAd()
        }
    }

    override fun startLoad() {
        dispatchState()
    }

    override fun onArgs(args: Array<out Any?>) {
        // Must match isLoaded and price: the fallback is shown whenever it has loaded.
        if (fallbackHelper.isLoaded()) {
            fallbackHelper.prepareWithArgs(*args)
        } else {
            super.onArgs(args)
            // Reached only when the fallback is not loaded; the MAX ad is shown in activity, or
            // the last lambda cancels the load.
            validateAndShow(interstitialAd, IsReadyPredicate, {
                it.showAd(activity)
            }) {
                this.cancelLoad()
            }
        }
    }

    override fun canBid(): Boolean {
        return true
    }

    override fun onOnlinePlayTick() {
        super.onOnlinePlayTick()
        fallbackHelper.onOnlinePlayTick()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the ad makes the next startBidRequest build a fresh one.
        interstitialAd?.destroy()
        interstitialAd = null
        fallbackHelper.onDestroy()
    }

    override val placementId: String get() = adUnitId

    override fun setScene(param: String) {
        super.setScene(param)
        fallbackHelper.setScene(param)
    }

    /**
     * A loaded fallback wins outright; otherwise both the base state and the MAX ad's isReady must
     * be true.
     */
    override fun isLoaded(): Boolean {
        return if (fallbackHelper.isLoaded()) {
            true
        } else {
            super.isLoaded() && interstitialAd?.isReady == true
        }
    }

    override val price: Double get() {
        return if (fallbackHelper.isLoaded()) {
            fallbackHelper.price
        } else {
            super.price
        }
    }

}
