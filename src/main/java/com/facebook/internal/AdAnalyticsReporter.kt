/*
 * Turns ad lifecycle events (need-show, show, impression, click, reward) into analytics events
 * sent through SDKBridge to ThinkingData, Firebase, Facebook and Adjust. Revenue tracking keeps
 * running values held by SDKData: a lifetime LTV total with one-shot milestones, per-threshold
 * impression sums that fire and restart, a separate Firebase ad_impression accumulator, and
 * one-shot eCPM milestones. The milestone and threshold records are JSONObjects from SDKData that
 * are changed in place, so whether they last between runs depends on SDKData. Event names are
 * built from the threshold number with every dot replaced by an underscore.
 */
package com.facebook.internal

import android.os.Bundle
import com.adjust.sdk.AdjustEvent
import com.plugin.analytics.SDKBridge
import com.plugin.analytics.SDKData
import com.plugin.analytics.UAEventTools
import org.json.JSONObject

/**
 * Reports ad events to the analytics SDKs.
 */
object AdAnalyticsReporter {

    /**
     * Report when an ad needs to be shown.
     */
    fun reportNeedShow(adType: AdType, scene: String) {
        // Both type and sdk_ad_type carry adType.value. The JSON is sent as a string even if
        // filling it stopped early inside runCatching.
        val rep = JSONObject()
        runCatching {
            rep.put("type", adType.value)
            rep.put("sdk_ad_scene", scene)
            rep.put("sdk_ad_type", adType.value)
        }
        SDKBridge.sendThinkingDataEvent("tf_needShow", rep.toString())
    }

    /**
     * Report a reward_ad event.
     */
    fun reportRewardAd(
        type: String?,
        channel: String?,
        adId: String?,
        sceneName: String?,
        value: Double,
        sdkChannelName: String?,
    ) {
        // The same fields go out under two key sets (type/channel/id/p and sdk_ad_*), and adId is
        // written twice. JSONObject.put throws for a NaN or infinite double, so such a value stops
        // filling at "p". The event is still sent with the keys already written. A null argument
        // leaves its key out.
        val rep = JSONObject()
        runCatching {
            rep.put("type", type)
            rep.put("channel", channel)
            rep.put("id", adId)
            rep.put("tf_adId", adId)
            rep.put("sdk_ad_scene", sceneName)
            rep.put("p", value)
            rep.put("sdk_ad_type", type)
            rep.put("sdk_ad_source", channel)
            rep.put("sdk_ad_price", value)
            rep.put("sdk_ad_subchannel", sdkChannelName)
        }
        SDKBridge.sendThinkingDataEvent("reward_ad", rep.toString())
        // Facebook receives only the event name, with no parameters.
        SDKBridge.sendFacebookEvent("reward_ad", null)
    }

    /**
     * Add ad value to total LTV and report if thresholds are reached.
     */
    fun addLtvAndReport(value: Double) {
        // Milestones are compared against the returned running total, not against this single
        // value.
        val ltv = SDKData.addAndGetADLtvTotalPrice(value)
        val record = SDKData.getAdLtvRecord()
        // Each milestone fires once, guarded by its flag in the record. For example, with a 0.5
        // milestone (key sdk_ads_ltv_0_5), totals going 0.4 then 0.7 fire it on the second call
        // only. Later calls skip it because the flag is set.
        AppConfig.ltvValues.forEach { dLtv ->
            val eventName = "sdk_ads_ltv_${dLtv}".replace(".", "_")
            if (!record.optBoolean(eventName, false) && ltv >= dLtv) {
                SDKBridge.sendFirebaseEvent(eventName, null)
                SDKBridge.sendAdjustEventWithName(eventName)
                // The flag is set only after both sends. It is written into the JSONObject that
                // SDKData returned.
                record.put(eventName, true)
            }
        }
    }

    /**
     * Track ad impression and report to Firebase, Facebook and Adjust
     * when accumulated value exceeds configured thresholds.
     */
    fun trackImpression(valueCpmMicros: Double) {
        // For example, 12.0 becomes 0.012. This scaled value feeds all three threshold sets below.
        val value = valueCpmMicros / 1000

        // Each platform has its own thresholds and its own record, so their sums advance
        // independently. One impression can fire events on several platforms.
        reportImpressionThresholds(
            value, AppConfig.firebaseImpressionValues,
            SDKData.getFirebaseImpressionRecord()
        ) { eventName, totalValue ->
            val bundle = Bundle().apply {
                putDouble("value", totalValue)
                putString("currency", "USD")
            }
            SDKBridge.sendFirebaseEvent(eventName, bundle)
        }

        reportImpressionThresholds(
            value, AppConfig.facebookImpressionValues,
            SDKData.getFacebookImpressionRecord()
        ) { eventName, totalValue ->
            val bundle = Bundle().apply {
                putDouble("value", totalValue)
                putString("currency", "USD")
            }
            // Facebook receives the same total twice: as a purchase and as a custom event with a
            // value/currency bundle.
            SDKBridge.sendFacebookPurchaseEventWithName(eventName, totalValue, "USD")
            SDKBridge.sendFacebookEvent(eventName, totalValue, bundle)
        }

        reportImpressionThresholds(
            value, AppConfig.adjustImpressionValues,
            SDKData.getAdjustImpressionRecord()
        ) { eventName, totalValue ->
            val eventToken = SDKBridge.getAdjustEventToken(eventName)
            // When no token comes back, nothing is sent to Adjust. The helper still resets that
            // threshold's total to 0.0 after the callback returns.
            if (eventToken.isNotEmpty()) {
                val event = AdjustEvent(eventToken)
                event.setRevenue(totalValue, "USD")
                SDKBridge.sendAdjustEvent(event)
            }
        }
    }

    /**
     * Helper to report accumulated impression thresholds.
     * Fires [onThreshold] for each threshold the accumulated value exceeds.
     */
    private fun reportImpressionThresholds(
        value: Double,
        thresholds: Array<Double>,
        record: JSONObject,
        onThreshold: (String, Double) -> Unit,
    ) {
        // Each threshold keeps its own running total under its own key. Once the total exceeds
        // the threshold the callback fires with it and the total restarts at 0, as the Firebase
        // ad_impression sum below does.
        thresholds.forEach { dImpression ->
            val eventName = "sdk_impression_ad_${dImpression}".replace(".", "_")
            // A key not yet in the record starts from 0.0. Example: threshold 0.05 with 0.03
            // stored, plus 0.03, gives 0.06. That fires with 0.06 and stores 0.0.
            val totalNew = record.optDouble(eventName, 0.0) + value

            // The comparison is strict, so a total exactly equal to the threshold does not fire
            // and is kept for the next call.
            if (totalNew > dImpression) {
                onThreshold(eventName, totalNew)
            }

            // Stored until the threshold fires, then reset.
            record.put(eventName, if (totalNew > dImpression) 0.0 else totalNew)
        }
    }

    /**
     * Accumulate impression value and send Firebase ad_impression once it
     * reaches the configured minimum.
     */
    fun trackFirebaseImpressionPrice(valueCpmMicros: Double) {
        // Example: 0.008 stored plus 3.0 / 1000 gives 0.011.
        val value = SDKData.getFirebaseImpressionPriceRecord() + valueCpmMicros / 1000
        val minValue = AppConfig.firebaseAdsValue

        // Unlike the helper's strict check, reaching the minimum exactly is enough. When it fires,
        // the whole accumulated sum is sent and the record restarts at 0.0.
        if (value >= minValue) {
            val bundle = Bundle().apply {
                putDouble("value", value)
                putString("currency", "USD")
            }
            SDKBridge.sendFirebaseStandardEvent("ad_impression", bundle)
            SDKData.setFirebaseImpressionPriceRecord(0.0)
        } else {
            SDKData.setFirebaseImpressionPriceRecord(value)
        }
    }

    /**
     * Report ECPM milestones to Firebase and Adjust.
     */
    fun reportEcpm(ecpm: Double) {
        // Only the presence of a key is checked. The ecpm stored under it is never read here.
        val record = SDKData.getAdEcpmRecord()
        // Keeps every milestone at or below ecpm. For example, ecpm 3.0 with milestones 1, 2 and 5
        // keeps 1 and 2.
        AppConfig.ecpmValues
            .filter { !(ecpm < it) }
            .forEach { lEcpm ->
                val eventName = "sdk_ads_ecpm_${lEcpm}".replace(".", "_")
                if (!record.has(eventName)) {
                    SDKBridge.sendFirebaseEvent(eventName, null)

                    // Firebase is always sent for a new milestone. Adjust is sent only when a
                    // token is found. The milestone is marked either way.
                    val adjustToken = SDKBridge.getAdjustEventToken(eventName)
                    if (adjustToken.isNotEmpty()) {
                        val event = AdjustEvent(adjustToken)
                        SDKBridge.sendAdjustEvent(event)
                    }

                    record.put(eventName, ecpm)
                }
            }
    }

    /**
     * Report ad click to all analytics platforms.
     */
    fun reportAdClick(
        type: String?,
        adTypeName: String?,
        channel: String?,
        adId: String?,
        placement: String?,
        value: Double,
        sdkChannelName: String?,
    ) {
        // Firebase receives six keys and none of the sdk_ad_type, sdk_ad_source, sdk_ad_price or
        // sdk_ad_subchannel fields.
        val firebaseBundle = Bundle()
        firebaseBundle.putString("type", type)
        firebaseBundle.putString("channel", channel)
        firebaseBundle.putString("id", adId)
        firebaseBundle.putString("tf_adId", adId)
        firebaseBundle.putString("sdk_ad_scene", placement)
        firebaseBundle.putDouble("p", value)
        SDKBridge.sendFirebaseEvent("tf_click_ad", firebaseBundle)

        val requestInfo = JSONObject()
        runCatching {
            requestInfo.put("type", type)
            requestInfo.put("channel", channel)
            requestInfo.put("id", adId)
            requestInfo.put("tf_adId", adId)
            requestInfo.put("sdk_ad_scene", placement)
            requestInfo.put("p", value)
            requestInfo.put("sdk_ad_type", type)
            requestInfo.put("sdk_ad_source", channel)
            requestInfo.put("sdk_ad_price", value)
            requestInfo.put("sdk_ad_subchannel", sdkChannelName)
        }
        SDKBridge.sendThinkingDataEvent("click_ad", requestInfo.toString())

        // Facebook receives only adTypeName, not the type string used by the other two platforms.
        val facebookBundle = Bundle()
        facebookBundle.putString("ad_type", adTypeName)
        SDKBridge.sendFacebookEvent("AdClick", facebookBundle)
    }

    /**
     * Report ad impression to ThinkingData, Facebook and UA event tools.
     */
    fun reportAdImpression(
        type: String,
        adTypeName: String?,
        channel: String?,
        adId: String?,
        placement: String?,
        valueCpmMicros: Double,
        sdkChannelName: String?,
        creativeId: String?,
        adreviewcreativeid: String?,
    ) {
        // Feeds the Firebase ad_impression accumulator first, which divides by 1000 itself.
        trackFirebaseImpressionPrice(valueCpmMicros)

        val requestInfo = JSONObject()
        runCatching {
            requestInfo.put("type", type)
            requestInfo.put("channel", channel)
            requestInfo.put("id", adId)
            requestInfo.put("tf_adId", adId)
            requestInfo.put("sdk_ad_scene", placement)
            // p and sdk_ad_price carry the unscaled value. Only addLTV below receives it divided
            // by 1000.
            requestInfo.put("p", valueCpmMicros)
            requestInfo.put("sdk_ad_type", type)
            requestInfo.put("sdk_ad_source", channel)
            requestInfo.put("sdk_ad_price", valueCpmMicros)
            requestInfo.put("sdk_ad_subchannel", sdkChannelName)
            requestInfo.put("sdk_ad_creativeId", creativeId)
            requestInfo.put("sdk_ad_adreviewcreativeid", adreviewcreativeid)
        }
        SDKBridge.sendThinkingDataEvent("impression_ad", requestInfo.toString())

        val facebookBundle = Bundle()
        facebookBundle.putString("ad_type", adTypeName)
        SDKBridge.sendFacebookEvent("AdImpression", facebookBundle)

        // Types other than rewarded video and interstitial call neither counter. addLTV runs for
        // every type.
        if (type == AdType.RewardVideo.value) {
            UAEventTools.wrv()
        }
        if (type == AdType.Interstitial.value) {
            UAEventTools.wint()
        }
        UAEventTools.addLTV(valueCpmMicros / 1000)
    }

    /**
     * Report showAd event (distinct from impression).
     */
    fun reportShowAd(
        type: String?,
        channel: String?,
        adId: String?,
        placement: String?,
        value: Double,
        sdkChannelName: String?,
    ) {
        val requestInfo = JSONObject()
        runCatching {
            requestInfo.put("type", type)
            requestInfo.put("channel", channel)
            requestInfo.put("id", adId)
            requestInfo.put("tf_adId", adId)
            requestInfo.put("sdk_ad_scene", placement)
            requestInfo.put("p", value)
            requestInfo.put("sdk_ad_type", type)
            requestInfo.put("sdk_ad_source", channel)
            requestInfo.put("sdk_ad_price", value)
            requestInfo.put("sdk_ad_subchannel", sdkChannelName)
        }
        // Only ThinkingData receives this event.
        SDKBridge.sendThinkingDataEvent("tf_showAd", requestInfo.toString())
    }
}
