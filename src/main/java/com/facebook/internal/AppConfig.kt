/*
 * Keeps process-wide ad settings as mutable fields with built-in defaults. parseConfig overwrites
 * them from a JSON object, converting second counts to milliseconds and raising several values to
 * minimums. Until parseConfig runs, readers such as the banner adapters see only the defaults.
 * parseConfig also compares the three impression threshold arrays with the records kept by SDKData
 * and clears any record that no longer matches. getAdaptiveBannerHeight turns the screen size and
 * AdConfig2's adaptiveBanner switch into a banner height in pixels.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdSize
import com.plugin.analytics.SDKData
import com.calbetor.lib.base.kotlin.toDoubleArray
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

object AppConfig {

    var config048Flag: Boolean = false
    var config050Value = ""
    var config051Value = ""
    var delayToChangeText = 5

    var bannerRefreshTime = 30
    var nativeAdsCloseTime = 3

    var nativeClickMode = 3
    /**
     * Held in milliseconds. parseConfig sets it to 0 when "InterstitialCoverTime" is missing, not
     * back to 1500.
     */
    var interstitialCoverTime = 1500L

    /**
     * Impression thresholds. needsImpressionReset checks the first three against the SDKData
     * records, one key per value.
     */
    var firebaseImpressionValues: Array<Double> = emptyArray()
    var facebookImpressionValues: Array<Double> = emptyArray()
    var adjustImpressionValues: Array<Double> = emptyArray()
    var ltvValues: Array<Double> = emptyArray()
    var ecpmValues: Array<Double> = emptyArray()

    var firebaseAdsValue = 0.0

    var smartLoad = false
    var loadTimeCd = 0L
    var currentPrice = 0.0
    var adLoadWaitingTime = 5L
    var videoLoadWaitingTime = 10L

    /**
     * parseConfig stores these as configured seconds times 1000, never below secondsToMillis(5).
     */
    var discardBanner = TimeUtils.secondsToMillis(5)
    var discardInterstitial = TimeUtils.secondsToMillis(5)
    var discardNative = TimeUtils.secondsToMillis(5)
    var discardRewardVideo = TimeUtils.secondsToMillis(5)

    var bannerTimeCd = 30

    var rewardVideoShowTime = 15

    var applovinApsBanner = ""
    var applovinApsInter = ""
    var applovinApsReward = ""
    var applovinApsKey = ""

    var applovinBmSourceId = ""

    var applovinBmBanner = ""
    var applovinBmInter = ""
    var applovinBmRewarded = ""

    var applovinBmExtraPrice = 0.01

    var applovinBmBannerTime = 5L
    var applovinBmVideoTime = 10L


    var shopUrl = ""

    var inEuFlag = "0"

    var bigoUrl = ""

    /**
     * The width is the shorter screen side in dp, so the result does not change with orientation.
     * The result is never below 50 dp in pixels. For example, at density 2.0 the default is 100;
     * an adaptive height of 62 gives 124.
     */
    fun getAdaptiveBannerHeight(): Int {
        val context = AppContextHolder.getAppContext()

        val deviceWidth: Int = min(context.screenWidthDp(), context.screenHeightDp())
        val defaultHeight = (50 * context.displayDensity()).toInt()
        var result = defaultHeight
        if (AdConfig2.getConfig().adaptiveBanner) {
            val adSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(context, deviceWidth)
            result = max((adSize.height * context.displayDensity()).toInt(), defaultHeight)
        }

        return result
    }

    fun parseConfig(json: JSONObject?) {
        // A null or empty object leaves every field as it was.
        if (json == null || json.length() == 0) {
            return
        }
        try {
            this.config048Flag = json.optBoolean("config048", false)
            this.config050Value = json.optString("config050")
            this.config051Value = json.optString("config051")
            this.delayToChangeText = json.optInt("delayToChangeText", 5)
            // Values below 10 are raised, so 5 becomes 10.
            this.bannerRefreshTime = json.optInt("bannerRefreshTime", 30).coerceAtLeast(10)
            this.nativeAdsCloseTime = json.optInt("nativeAdsCloseTime", 3)
            this.nativeClickMode = json.optInt("config004", 3)
            // Seconds to milliseconds, so 2.5 becomes 2500.
            this.interstitialCoverTime = (json.optDouble("InterstitialCoverTime", 0.0) * 1000).toLong()
            this.firebaseImpressionValues = json.optString("config052").toDoubleArray()
            this.facebookImpressionValues = json.optString("ua_facebook_ads_value").toDoubleArray()
            this.adjustImpressionValues = json.optString("ua_appsflyer_ads_value").toDoubleArray()
            this.ltvValues = json.optString("ua_ads_ltv").toDoubleArray()
            this.ecpmValues = json.optString("ua_ads_ecpm").toDoubleArray()
            // Each record whose keys no longer match the new thresholds is replaced by an empty
            // JSONObject.
            if (needsImpressionReset(SDKData.getFirebaseImpressionRecord(), firebaseImpressionValues)) {
                SDKData.setFirebaseImpressionRecord(JSONObject())
            }
            if (needsImpressionReset(SDKData.getFacebookImpressionRecord(), facebookImpressionValues)) {
                SDKData.setFacebookImpressionRecord(JSONObject())
            }
            if (needsImpressionReset(SDKData.getAdjustImpressionRecord(), adjustImpressionValues)) {
                SDKData.setAdjustImpressionRecord(JSONObject())
            }
            val firebaseAdsValueStr = json.optString("ua_firebase_ads_value", "")
            // Text that is not a number, and any negative value, both become 0.0.
            this.firebaseAdsValue = (firebaseAdsValueStr.toDoubleOrNull() ?: 0.0).coerceAtLeast(0.0)
            // A missing key gives 0, so no cooldown applies.
            this.loadTimeCd = json.optLong("loadTimeCD") * 1000
            // Floors of 3 and 5 mean the configured waits can only be lengthened.
            this.adLoadWaitingTime = json.optLong("adLoadWaitingTime", 5).coerceAtLeast(3)
            this.videoLoadWaitingTime = json.optLong("videoLoadWaitingTime", 10).coerceAtLeast(5)

            // A missing key or a small value is raised to the floor. For example, 2 gives 2000,
            // which is raised to the floor, and 8 gives 8000.
            this.discardBanner = (json.optLong("discardBanner") * 1000).coerceAtLeast(TimeUtils.secondsToMillis(5))
            this.discardInterstitial = (json.optLong("discardInterstitial") * 1000).coerceAtLeast(TimeUtils.secondsToMillis(5))
            this.discardNative = (json.optLong("discardNative") * 1000).coerceAtLeast(TimeUtils.secondsToMillis(5))
            this.discardRewardVideo = (json.optLong("discardRewardVideo") * 1000).coerceAtLeast(TimeUtils.secondsToMillis(5))
            this.bannerTimeCd = json.optInt("bannerTimeCD", 30)
            this.smartLoad = json.optBoolean("smartload", false)
            // A floor of 15 means this can only be raised above the default.
            this.rewardVideoShowTime = json.optInt("rewardVideoShowTime", 15).coerceAtLeast(15)

            this.shopUrl = json.optString("shopUrl")
            this.inEuFlag = json.optString("_inEU_", "0")
            this.bigoUrl = json.optString("bigo_url", "")
            this.applovinApsBanner = json.optString("applovin_APS_banner", "")
            this.applovinApsInter = json.optString("applovin_APS_inter", "")
            this.applovinApsReward = json.optString("applovin_APS_reward", "")
            this.applovinApsKey = json.optString("applovin_APS_key", "")
            this.applovinBmSourceId = json.optString("applovin_BM_sourceId", "")
            this.applovinBmBanner = json.optString("applovin_BM_banner", "")
            this.applovinBmInter = json.optString("applovin_BM_inter", "")
            this.applovinBmRewarded = json.optString("applovin_BM_rewarded", "")
            this.applovinBmExtraPrice = json.optDouble("applovin_BM_extra_price", 0.01)
            // Unlike the discard values, these are stored as given, without the factor of 1000.
            this.applovinBmBannerTime = json.optLong("applovin_BM_banner_time", 5)
            this.applovinBmVideoTime = json.optLong("applovin_BM_video_time", 10)
        } catch (e: Exception) {
            // A malformed config keeps the values parsed so far
        }
    }

    /**
     * Returns true when there are no values, when the key count differs, or when any value's key
     * is missing. Keys replace dots with underscores, so 0.05 must appear as
     * "sdk_impression_ad_0_05". With an empty array, the record is cleared on every parse.
     */
    private fun needsImpressionReset(config: JSONObject, values: Array<Double>): Boolean {
        if (values.isEmpty()) return true
        if (config.length() != values.size) return true

        for (value in values) {
            var key = "sdk_impression_ad_$value"
            key = key.replace(".", "_")

            if (!config.has(key)) {
                return true
            }
        }
        return false
    }

}
