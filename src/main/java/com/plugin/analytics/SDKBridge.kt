/*
 * Turns the facade's calls into calls on AppConfig, FacebookAnalytics, FirebaseTracker and Adjust,
 * and drops null or empty input before it reaches them. Two AdDataStore tables steer the routing:
 * refKeyMap gives an event a second Facebook name, and adjustEventTokens turns event names into
 * Adjust tokens. JSON is parsed inside runCatching, so malformed input is dropped without an
 * error. startABTest filters a test list, stores it as the sdk_tests public property and tracks
 * sdk_ab_testing.
 */
package com.plugin.analytics

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.analytics.AdDataStore
import com.google.analytics.AnalyticsManager
import com.google.analytics.AppConfig
import com.google.analytics.ConfigClient
import com.google.analytics.FacebookAnalytics
import com.google.analytics.FirebaseTracker
import com.calbetor.lib.base.kotlin.asJsonToBundle
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONArray
import org.json.JSONObject

object SDKBridge {
    /**
     * 清空公共事件属性体
     */
    fun clearTDPublicEventProperties() {
        AppConfig.clearSuperProperties()
    }

    /**
     * 删除公共属性中的A/B Test属性
     */
    fun clearTDPublicEventProperty(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        AppConfig.unsetSuperProperty(key)
    }

    /**
     * 设置公共事件属性
     * @param jsonString 属性
     */
    fun setTDPublicEventProperties(jsonString: String?) {
        if (jsonString == null) return
        runCatching {
            val eventProperties = JSONObject(jsonString)
            // The inner runCatching stops stripping at the first entry that is not an object, but
            // the outer block still goes on to store the properties. Invalid JSON in jsonString
            // stores nothing.
            eventProperties.optJSONArray("g_tests")?.runCatching {
                for (i in 0 until this.length()) {
                    this.getJSONObject(i).run { this.remove("keys") }
                }
            }

            AppConfig.setSuperProperties(eventProperties)
        }
    }

    //--------------------TD预置属性--------------------//

    /**
     * 获取ThinkingData 预置属性
     */
    fun getTDPresetProperty(): String {
        return AppConfig.getPresetPropertiesJson()
    }

    /**
     * 获取当前用户 ID (distinct_id)
     */
    fun getUserDistinctId(): String {
        return AppConfig.getDistinctId()
    }

    fun getDeviceId(): String {
        return AdDataStore.deviceId
    }

    fun getThinkingDataDeviceId(): String {
        return AppConfig.getDeviceId()
    }

    fun getUserId(): String {
        return AdDataStore.userId
    }

    fun requestAdConfig(
        isDebug: Boolean,
        tags: List<String>,
        onResult: (JSONObject) -> Unit
    ) {
        ConfigClient.loadAdWithTags(isDebug, tags, onResult)
    }

    fun getAdjustEventToken(event: String?): String {
        // An empty result makes sendAdjustEventWithToken send nothing.
        return AdDataStore.adjustEventTokens.optString(event)
    }

    fun sendAdjustEvent(adjustEvent: AdjustEvent?) {
        if (adjustEvent == null)
            return
        Adjust.trackEvent(adjustEvent)
    }

    fun sendAdjustEventWithName(eventName: String?) {
        if (eventName.isNullOrEmpty())
            return
        sendAdjustEventWithToken(getAdjustEventToken(eventName))
    }

    fun sendAdjustEventWithToken(eventToken: String?) {
        if (eventToken.isNullOrEmpty()) return
        sendAdjustEvent(AdjustEvent(eventToken))
    }

    fun sendAdjustPurchaseEvent(totalPrice: Double, currencyCode: String?) {
        // No purchase event is tracked when AnalyticsManager.adjustIapKey is null or empty.
        if (AnalyticsManager.adjustIapKey.isNullOrEmpty()) return
        val adEvent = AdjustEvent(AnalyticsManager.adjustIapKey)
        adEvent.setRevenue(totalPrice, currencyCode);
        Adjust.trackEvent(adEvent)
    }

    fun sendEvent(event: String, params: String?) {
        if (event.isEmpty()) {
            return
        }
        // A mapped event also goes to FacebookAnalytics.logEvent under the mapped name, with params converted from JSON
        // to a Bundle. Every event goes to AppConfig.track.
        val mappedEvent: String? = AdDataStore.refKeyMap.get(event)
        if (!mappedEvent.isNullOrEmpty()) {
            FacebookAnalytics.logEvent(mappedEvent, asJsonToBundle(params))
        }
        AppConfig.track(event, params)
    }

    fun sendFacebookEvent(eventName: String?, params: Bundle?) {
        if (eventName.isNullOrEmpty())
            return
        FacebookAnalytics.logEvent(eventName, params)
        // The event is logged under eventName first and then again under its mapped name, so a
        // mapped event is counted under both names.
        val mappedEvent: String? = AdDataStore.refKeyMap.get(eventName)
        if (!mappedEvent.isNullOrEmpty()) {
            FacebookAnalytics.logEvent(mappedEvent, params)
        }
    }

    fun sendFacebookPurchaseEvent(
        totalPrice: Double,
        currencyCode: String?,
        details: String?
    ) {
        // BigDecimal.valueOf goes through Double.toString, so 0.99 becomes exactly 0.99 rather
        // than its binary expansion.
        val price = BigDecimal.valueOf(totalPrice)
        // A null or unknown currency code makes Currency.getInstance throw. The purchase is then
        // logged with a null currency.
        val currency: Currency? = runCatching { Currency.getInstance(currencyCode) }.getOrNull()
        val params = asJsonToBundle(details)
        FacebookAnalytics.logPurchase(price, currency, params)
    }

    fun sendFacebookPurchaseEventWithName(name: String?, totalPrice: Double, currencyCode: String?) {
        // Only names present as refKeyMap keys send a purchase, and no details are attached.
        if (AdDataStore.refKeyMap.containsKey(name)) {
            sendFacebookPurchaseEvent(totalPrice, currencyCode, null)
        }
    }

    fun sendFacebookEvent(
        eventName: String,
        valueToSum: Double,
        params: Bundle?
    ) {
        FacebookAnalytics.logValueEvent(eventName, valueToSum, params)
    }

    fun sendFirebaseEvent(eventName: String?, params: Bundle?) {
        if (eventName.isNullOrEmpty())
            return
        FirebaseTracker.logEvent("${eventName}_fba", params)
    }

    fun sendFirebaseStandardEvent(eventName: String?, params: Bundle?) {
        // Unlike sendFirebaseEvent, there is no empty check and no _fba suffix.
        FirebaseTracker.logEvent(eventName, params)
    }

    /**
     * 设置用户属性
     */
    fun setFirebaseUserProperty(key: String?, value: String?) {
        FirebaseTracker.setUserProperty(key, value)
    }

    /**
     * ------------------- TD 相关 --------------------------------
     */
    fun setUserProperty(key: String, value: String?) {
        if (key.isEmpty()) return
        runCatching {
            val jsonObject = JSONObject()
            // JSONObject.put with a null value removes the key. The object is then empty, so
            // setUserProperties ignores it, but the null value still reaches Firebase below.
            jsonObject.put(key, value)
            setUserProperties(jsonObject)
        }
        // Runs even when the JSON step failed, so Firebase can receive a property that AppConfig
        // did not.
        setFirebaseUserProperty(key, value)
    }

    /**
     * 发送购买事件
     */
    fun sendPurchaseEvent(
        totalPrice: Double,
        currencyCode: String?,
        details: String?
    ) {
        // Facebook is sent first; the Adjust part is skipped when AnalyticsManager.adjustIapKey is empty.
        sendFacebookPurchaseEvent(totalPrice, currencyCode, details)
        sendAdjustPurchaseEvent(totalPrice, currencyCode)
    }

    fun sendThinkingDataEvent(
        eventName: String,
        properties: String?
    ) {
        AppConfig.track(eventName, properties)
    }

    /**
     * 设置累加属性
     * @param properties 属性体
     */
    fun setAddedProperties(properties: JSONObject?) {
        // Empty objects are skipped, so AppConfig.userAdd only sees objects with at least one key.
        if (properties == null || properties.length() == 0) return
        AppConfig.userAdd(properties)
    }

    fun setAddedProperty(key: String?, value: Number?) {
        if (key.isNullOrEmpty() || value == null) return
        // If put throws, nothing is added.
        runCatching {
            val properties = JSONObject()
            properties.put(key, value)
            setAddedProperties(properties)
        }
    }

    fun setOnceProperties(properties: JSONObject?) {
        if (properties == null || properties.length() == 0) return
        AppConfig.userSetOnce(properties)
    }

    fun setUserProperties(properties: JSONObject?) {
        if (properties == null || properties.length() == 0) return
        AppConfig.userSet(properties)
    }

    /**
     * 开始A/B测试
     */
    fun startABTest(jsonString: String?): String? {
        // Null or empty input unsets the sdk_tests public property and returns the input
        // unchanged, so null stays null.
        if (jsonString.isNullOrEmpty()) {
            clearTDPublicEventProperty("sdk_tests")
            return jsonString
        }
        // Any JSON error, such as input that is not an array, yields "[]" through getOrElse
        // without touching the public properties.
        return runCatching {
            val tests = JSONArray(jsonString)
            if (tests.length() == 0) {
                clearTDPublicEventProperty("sdk_tests")
                // runCatching is inline, so this return and the ones below leave startABTest
                // directly. getOrElse only handles thrown exceptions.
                return jsonString
            }
            val sdkResults = JSONArray()
            for (i in 0 until tests.length()) {
                val item = tests.optJSONObject(i)
                if (item != null) {
                    val test = item.optString("test")
                    // Only objects with a non-empty test and a non-empty groupName are kept. Other
                    // entries, including ones that are not objects, are dropped.
                    if (test.isNotEmpty()) {
                        val groupName = item.optString("groupName")
                        if (groupName.isNotEmpty()) {
                            // The keys field is removed from the parsed item itself, so neither
                            // the stored property nor the returned array carries it.
                            item.remove("keys")
                            sdkResults.put(item)
                        }
                    }
                }
            }
            // When nothing survives the filter, "[]" is returned and any existing sdk_tests
            // property is left unchanged.
            if (sdkResults.length() == 0) {
                return "[]"
            }

            val eventProperties = JSONObject()
            eventProperties.put("sdk_tests", sdkResults)
            val sdkResultsJson = eventProperties.toString()
            // The list is stored under sdk_tests, so the g_tests stripping does not apply, and
            // keys were already removed above. For example,
            // [{"test":"t1","groupName":"A","keys":[1]},{"test":"t2"}] stores and tracks
            // {"sdk_tests":[{"test":"t1","groupName":"A"}]} and returns
            // [{"test":"t1","groupName":"A"}].
            setTDPublicEventProperties(sdkResultsJson)
            AppConfig.track("sdk_ab_testing", sdkResultsJson)
            return sdkResults.toString()
        }.getOrElse { "[]" }
    }
}
