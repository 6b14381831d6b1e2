/*
 * Registers the Bigo Ads bidding channel: it initializes the Bigo SDK from the ad id and
 * configuration, and creates the Bigo banner, interstitial and rewarded adapters plus
 * OpenAdTypeAdapter. Its companion holds a fixed list of network names with a random pick from it,
 * an empty init callback, and a randomized price reduction.
 */
package com.facebook.internal

import kotlin.math.min
import kotlin.random.Random
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig

class BidPricing : AdNetworkFactory() {
    private val channel = AdNetwork.BigoAdsBid

    companion object {
        private val NETWORKS = listOf(
            "admob", "amazon", "applovin", "chartboost", "fb", "fyber",
            "googleadmanager", "helium", "inmobi", "is", "mintegral",
            "pubmatic", "pubnative", "startapp", "pangle", "unity", "vungle"
        )

        fun getNetworks(): List<String> {
            return NETWORKS
        }

        /**
         * Picks uniformly from the fixed list.
         */
        fun randomNetwork(): String {
            return getNetworks().random()
        }

        fun onSdkInitialized() {
        }

        /**
         * The threshold lies in [0.1, 0.5). For example, with d = 1.0 and a threshold of 0.3 the
         * result is 0.7, and with d = 0.2 and a threshold of 0.3 the result is 0.1. For positive d
         * the result is never below d / 2.
         */
        fun reducePrice(d: Double) : Double {
            val threshold = 0.1 + 0.4 * Random.nextDouble()
            if (d > threshold) {
                return d - min(threshold, d / 2)
            }
            return d / 2
        }
    }

    override val adNetworkType: AdNetwork
        get() = channel

    override fun performInit(adInfo: AdInfo) {
        // The Bigo app id is segment 0 of the ad id.
        val appId = adInfo.adId.segment(0)
        val builder = AdConfig.Builder()
        builder.setAppId(appId)
        builder.setDebug(AdConfig2.getConfig().testDevice)

        // Host rules are added only when a Bigo URL is configured.
        if (AppConfig.bigoUrl.isNotEmpty()) {
            builder.addExtra("host_rules", AppConfig.bigoUrl)
        }
        // The init callback does nothing.
        BigoAdSdk.initialize(context, builder.build(), Companion::onSdkInitialized)
    }

    override fun createBannerAd(adInfo: AdInfo): BigoBannerAdapter2 {
        return BigoBannerAdapter2(adInfo)
    }

    override fun createInterstitialAd(adInfo: AdInfo): BigoInterstitialProvider {
        return BigoInterstitialProvider(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): BigoRewardedAdapter {
        return BigoRewardedAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdTypeAdapter {
        return OpenAdTypeAdapter(adInfo)
    }
}
