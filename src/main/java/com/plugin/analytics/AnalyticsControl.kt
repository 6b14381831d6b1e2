/*
 * Exposes the analytics features as static entry points, and JvmStatic lets Java call them on the
 * class. Most calls are forwarded unchanged to SDKBridge, which holds the input checks and the SDK
 * calls. A few calls act here instead: the user ID and the deep link are written to AdDataStore
 * and read back from it, and tag and constant-config requests go to ConfigClient with the caller's
 * callback. Every rewarded-ad helper funnels into recordRewardedEvent, which tracks one
 * sdk_rv_event per call.
 */
package com.plugin.analytics

import android.os.Bundle
import android.text.TextUtils
import com.adjust.sdk.OnAttributionChangedListener
import com.google.analytics.ActivityTracker
import com.google.analytics.AdDataStore
import com.google.analytics.AnalyticsManager
import com.google.analytics.AppConfig
import com.google.analytics.ConfigClient
import com.google.analytics.FacebookAnalytics
import com.google.analytics.FirebaseTracker
import com.calbetor.lib.base.NetWorkListener
import com.calbetor.lib.base.OnCallBackDelegate
import com.calbetor.lib.base.OnCallBackListener
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 数据分析相关工具类
 */
@Suppress("UNUSED")
object AnalyticsControl {
    //--------------------TD A/B Testing--------------------//

    /**
     * 清空公共事件属性体
     */
    @JvmStatic
    fun clearTDPublicEventProperties() {
        SDKBridge.clearTDPublicEventProperties()
    }

    /**
     * 删除公共属性中的A/B Test属性
     */
    @JvmStatic
    fun clearTDPublicEventProperty(key: String?) {
        SDKBridge.clearTDPublicEventProperty(key)
    }

    /**
     * 设置公共事件属性
     * @param jsonString 属性
     */
    @JvmStatic
    fun setTDPublicEventProperties(jsonString: String?) {
        // SDKBridge drops invalid JSON silently. Objects in a g_tests array lose their keys field
        // before the properties are stored.
        SDKBridge.setTDPublicEventProperties(jsonString)
    }

    //--------------------TD预置属性--------------------//

    /**
     * 获取ThinkingData 预置属性
     */
    @JvmStatic
    fun getTDPresetProperty(): String {
        return SDKBridge.getTDPresetProperty()
    }

    /**
     * 获取当前用户 ID (distinct_id)
     */
    @JvmStatic
    fun getUserDistinctId(): String {
        return SDKBridge.getUserDistinctId()
    }

    /**
     * 获取当前用户ID
     */
    @JvmStatic
    fun getUserId(): String {
        return AdDataStore.userId
    }

    /**
     * A null or empty ID is ignored, and the stored ID is kept. Otherwise the ID goes to
     * FacebookAnalytics, FirebaseTracker and AppConfig.login before AdDataStore stores it, so
     * getUserId returns it afterwards.
     */
    @JvmStatic
    fun setUserId(userId: String?) {
        if (userId.isNullOrEmpty()) return
        FacebookAnalytics.setUserId(userId)
        FirebaseTracker.setUserId(userId)
        AppConfig.login(userId)
        AdDataStore.userId = userId
    }

    //--------------------FB/Adjust归因--------------------//
    @JvmStatic
    fun getDeepLink(): String? {
        return AdDataStore.deepLinkUrl
    }

    /**
     * When the fetch yields null, AdDataStore keeps an empty string, so getDeepLink then returns
     * "". The callback still receives the raw null.
     */
    private fun deliverDeepLink(callBack: OnCallBackListener?, result: String?) {
        AdDataStore.deepLinkUrl = result ?: ""
        callBack?.onCallBack(result)
    }

    @JvmStatic
    fun requestDeepLink(callBack: OnCallBackListener?) {
        // The result arrives through the lambda. getDeepLink reflects this request only after
        // deliverDeepLink has run.
        FacebookAnalytics.fetchDeferredLink { result -> deliverDeepLink(callBack, result) }
    }

    @JvmStatic
    fun setAdjustCallBack(callback: OnAttributionChangedListener?) {
        AnalyticsManager.attributionListener.setDelegate(callback)
    }

    @JvmStatic
    fun sendAdjustEventWithName(eventName: String?) {
        // SDKBridge first turns the name into a token through AdDataStore.adjustEventTokens. A
        // null or empty name, or an empty token, sends nothing.
        SDKBridge.sendAdjustEventWithName(eventName)
    }

    @JvmStatic
    fun sendAdjustEventWithToken(eventToken: String?) {
        SDKBridge.sendAdjustEventWithToken(eventToken)
    }

    //--------------------FB/FBA事件发送--------------------//
    @JvmStatic
    fun sendFacebookEvent(eventName: String?, params: Bundle?) {
        // SDKBridge logs the event under eventName. When AdDataStore.refKeyMap maps the name to a
        // non-empty name, it logs the event a second time under that name.
        SDKBridge.sendFacebookEvent(eventName, params)
    }

    @JvmStatic
    fun sendPurchaseEvent(totalPrice: Double, currencyCode: String?, details: String?) {
        // details is a JSON string that SDKBridge converts to a Bundle for the Facebook purchase.
        // An unknown currency code is sent as a null currency.
        SDKBridge.sendPurchaseEvent(totalPrice, currencyCode, details)
    }

    //--------------------FBA事件发送--------------------//
    @JvmStatic
    fun sendFirebaseEvent(eventName: String?, params: Bundle?) {
        // SDKBridge appends _fba to the name, so "level_up" is logged as "level_up_fba". Null or
        // empty names are dropped.
        SDKBridge.sendFirebaseEvent(eventName, params)
    }

    @JvmStatic
    fun sendFirebaseStandardEvent(eventName: String?, params: Bundle?) {
        SDKBridge.sendFirebaseStandardEvent(eventName, params)
    }

    /**
     * 设置用户属性
     */
    @JvmStatic
    fun setFirebaseUserProperty(key: String?, value: String?) {
        SDKBridge.setFirebaseUserProperty(key, value)
    }

    //--------------------TD事件发送、事件属性集设置--------------------//
    @JvmStatic
    fun sendThinkingDataEvent(eventName: String?, params: String?) {
        // isNullOrEmpty carries a contract, so after this check eventName is smart-cast to String,
        // which the non-null parameter of SDKBridge.sendThinkingDataEvent requires.
        if (eventName.isNullOrEmpty()) {
            return
        }
        SDKBridge.sendThinkingDataEvent(eventName, params)
    }

    /**
     * 设置累加属性
     * @param properties 属性体
     */
    @JvmStatic
    fun setAddedProperties(properties: JSONObject?) {
        SDKBridge.setAddedProperties(properties)
    }

    @JvmStatic
    fun setAddedProperty(key: String?, value: Number?) {
        SDKBridge.setAddedProperty(key, value)
    }

    @JvmStatic
    fun setOnceProperties(properties: JSONObject?) {
        SDKBridge.setOnceProperties(properties)
    }

    @JvmStatic
    fun setUserProperties(properties: JSONObject?) {
        SDKBridge.setUserProperties(properties)
    }

    /**
     * 请求标签数据
     */
    @JvmStatic
    fun requestTagMessage(isDebug: Boolean, delegate: OnCallBackDelegate?) {
        // The request is sent even when delegate is null, and its outcome is then discarded.
        ConfigClient.requestTagData(isDebug, object : NetWorkListener {
            override fun onRequestSuccess(message: String) {
                if (delegate != null) {
                    delegate.onSuccess(message)
                }
            }

            override fun onRequestFailed(errorCode: Int, errorMsg: String?) {
                if (delegate != null) {
                    delegate.onFailure(errorCode, errorMsg)
                }
            }
        })
    }

    /**
     * 发送数据统计激励广告展示
     */
    @JvmStatic
    fun sendAdSenseShow(senseName: String) {
        // Tracks sdk_rv_event with sdk_rv_sense set to senseName and sdk_rv_act set to "show". An
        // empty senseName sends nothing.
        recordRewardedEvent(senseName, "show")
    }

    /**
     * 发送数据统计激励广告展示
     *
     * @param senseName  标签内容
     * @param buttonName 按钮标签
     */
    @JvmStatic
    fun sendAdSenseShowAd(senseName: String, buttonName: String) {
        // The tag joins both labels with an underscore. For example, ("shop", "coins") gives
        // sdk_rv_sense "shop_coins" with sdk_rv_act "show_ad".
        recordRewardedEvent(senseName + "_" + buttonName, "show_ad")
    }

    /**
     * 发送数据统计激励广告完成
     *
     * @param senseName  标签内容
     * @param buttonName 按钮标签
     */
    @JvmStatic
    fun sendAdSenseRewarded(senseName: String, buttonName: String) {
        recordRewardedEvent(senseName + "_" + buttonName, "done")
    }

    /**
     * 发送数据统计激励广告按钮点击
     *
     * @param senseName  标签内容
     * @param buttonName 按钮标签
     */
    @JvmStatic
    fun sendAdSenseButtonClick(senseName: String, buttonName: String) {
        recordRewardedEvent(senseName + "_" + buttonName, "click")
    }

    /**
     * 发送数据统计激励广告按钮展示
     *
     * @param senseName  标签内容
     * @param buttonName 按钮标签
     */
    @JvmStatic
    fun sendAdSenseButtonShow(senseName: String, buttonName: String) {
        // Uses the same "show" action as sendAdSenseShow, so only the combined
        // senseName_buttonName tag tells the two apart.
        recordRewardedEvent(senseName + "_" + buttonName, "show")
    }

    /**
     * 开始A/B测试
     */
    @JvmStatic
    fun startABTest(jsonString: String?): String? {
        return SDKBridge.startABTest(jsonString)
    }

    /**
     * 获取在线时间
     */
    @JvmStatic
    fun getOnlineTime(): Double {
        return ActivityTracker.onLineTime()
    }

    @JvmStatic
    fun requestConstConfig(isDebug: Boolean, jsonStr: String?, callback: OnCallBackListener) {
        ConfigClient.loadConfig(isDebug, jsonStr, callback)
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or empty tag or event ends the call before
     * anything is tracked.
     */
    private fun recordRewardedEvent(tag: String?, event: String?) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(event)) {
            return
        }
        val params = JSONObject()
        // JSONObject.put declares JSONException. If it throws, the event is still tracked with
        // whatever fields were already set.
        runCatching {
            params.put("sdk_rv_sense", tag)
            params.put("sdk_rv_act", event)
        }
        AppConfig.track("sdk_rv_event", params.toString())
    }
}
