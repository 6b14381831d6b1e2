/*
 * Fetches a remote ad configuration as JSON and hands it to callers, falling back to locally
 * stored data when a request fails or its reply is not valid JSON. loadAdWithTags first posts to a
 * tag service through requestTagData, turns the reply's key/value pairs into lowercase "key:value"
 * tags, then runs sendAdRequest, which adds device, plugin and purchase fields to the body before
 * posting. loadConfig skips the tag step and may answer straight from cachedConfig. Only
 * loadAdWithTags writes cachedConfig and debugFlag, so loadConfig can reuse the cache only after a
 * loadAdWithTags call in the same debug mode. Each completed request calls applyRemoteConfig and
 * reportActive before the callback.
 */
package com.google.analytics

import com.adjust.sdk.Adjust
import com.plugin.analytics.SDKBridge
import com.calbetor.lib.base.NetWorkHelper
import com.calbetor.lib.base.NetWorkListener
import com.calbetor.lib.base.OnCallBackListener
import com.calbetor.lib.base.kotlin.AppUtil
import com.calbetor.lib.base.kotlin.toJson
import org.json.JSONArray
import org.json.JSONObject

object ConfigClient {
    /**
     * Set only by loadAdWithTags to the "ConfigConstant" object as a string, or null when the
     * payload has no such object.
     */
    private var cachedConfig: String? = null
    /**
     * Stays null until loadAdWithTags runs, and null never equals a Boolean, so loadConfig cannot
     * use the cache before that.
     */
    private var debugFlag: Boolean? = null

    /**
     * 加载广告配置，按顺序：
     * 1. 收集标签
     * 2. 合并参数请求广告服务器
     * 3. 缓存结果并执行激活上报
     */
    fun loadAdWithTags(
        isDebug: Boolean,
        accountTags: List<String>,
        callback: (JSONObject) -> Unit
    ) {
        // Recorded before any request, so loadConfig compares against the mode of the latest
        // loadAdWithTags call even if that call is still in flight.
        debugFlag = isDebug

        // Mutable tag list for this request
        val requestTags = ArrayList<String>()
        // Copied into a new list so the tags collected below are never added to the caller's list.
        requestTags.addAll(accountTags)

        // Core continuation: send ad request
        val doAdRequest = {
            sendAdRequest(
                isDebug,
                JSONObject(),
                requestTags,
                object : NetWorkListener {
                    override fun onRequestFailed(code: Int, message: String?) {
                        // Fallback to persisted local data
                        val appData = toJson(AdDataStore.readAppData())
                        val cfg = appData.optJSONObject("ConfigConstant")
                        cachedConfig = cfg?.toString()
                        AdDataStore.applyRemoteConfig(appData)
                        ActiveReporter.INSTANCE.reportActive()
                        callback(appData)
                    }

                    override fun onRequestSuccess(data: String) {
                        val json = try {
                            // The reply is persisted only after it parses, so a malformed reply
                            // never overwrites the last good copy.
                            JSONObject(data).also { AdDataStore.writeAppData(data) }
                        } catch (e: Exception) {
                            toJson(AdDataStore.readAppData())
                        }
                        val cfg = json.optJSONObject("ConfigConstant")
                        cachedConfig = cfg?.toString()
                        AdDataStore.applyRemoteConfig(json)
                        ActiveReporter.INSTANCE.reportActive()
                        callback(json)
                    }
                }
            )
        }

        // Tag collection
        val tagListener = object : NetWorkListener {
            override fun onRequestFailed(code: Int, message: String?) {
                // A failed tag request still sends the ad request, with the account tags only.
                doAdRequest()
            }

            override fun onRequestSuccess(result: String) {
                try {
                    val root = JSONObject(result)
                    // "data" must be a JSON-encoded string nested in the reply; if it is missing,
                    // the exception is swallowed and the tags added so far are kept.
                    val dataStr = root.getString("data")
                    val tagObj = JSONObject(dataStr)
                    val keys = tagObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = tagObj.get(key)
                        if (value is JSONArray) {
                            for (i in 0 until value.length()) {
                                val item = value.get(i)
                                // Empty items are skipped. For example,
                                // {"country":["US",""],"vip":"Gold"} yields "country:us" and
                                // "vip:gold", in the order the keys iterate.
                                if (item != null && item != "") {
                                    requestTags.add("$key:$item".lowercase())
                                }
                            }
                        } else if (value != "") {
                            requestTags.add("$key:$value".lowercase())
                        }
                    }
                } catch (e: Throwable) {
                    // Ignore tag parsing errors
                }
                // Runs exactly once, whether or not parsing succeeded.
                doAdRequest()
            }
        }

        requestTagData(isDebug, tagListener)
    }

    /**
     * 加载广告配置，按顺序：
     * 1. 参数为空且调试标志一致时尝试从缓存读取
     * 2. 否则请求服务器
     * 3. 缓存结果并执行激活上报
     */
    fun loadConfig(
        isDebug: Boolean,
        jsonStr: String?,
        callback: OnCallBackListener
    ) {
        // 解析请求参数
        val json = try {
            // A null jsonStr throws here and is caught, so it is treated the same as "{}".
            JSONObject(jsonStr!!)
        } catch (ex: Throwable) {
            JSONObject()
        }
        // The cache is used only when no parameters were given and the debug mode matches; an
        // empty cachedConfig also falls through to a request.
        if (json.length() == 0 && debugFlag == isDebug) {
            if (!cachedConfig.isNullOrEmpty()) {
                EmptyLogger.INSTANCE.log("NetWork", "use cache")

                callback.onCallBack(cachedConfig)
                return
            }
        }
        EmptyLogger.INSTANCE.log("NetWork", "do request")


        // No tags are sent on this path.
        sendAdRequest(isDebug, json, emptyList(), object : NetWorkListener {
            override fun onRequestFailed(code: Int, message: String?) {
                val appData = toJson(AdDataStore.readAdData())
                // 缓存本地配置
                AdDataStore.applyRemoteConfig(appData)
                var config = appData.optJSONObject("ConfigConstant")?.toString()

                //执行激活上报
                ActiveReporter.INSTANCE.reportActive()
                // config is null when the stored data has no "ConfigConstant"; cachedConfig is not
                // updated on this path.
                callback.onCallBack(config)
            }

            override fun onRequestSuccess(result: String) {
                val json = try {
                    JSONObject(result).also { AdDataStore.writeAdData(result) }
                } catch (e: Exception) {
                    toJson(AdDataStore.readAdData())
                }
                // 缓存远程配置
                AdDataStore.applyRemoteConfig(json)
                var config = json.optJSONObject("ConfigConstant")?.toString()
                //执行激活上报
                ActiveReporter.INSTANCE.reportActive()

                callback.onCallBack(config)
            }
        })
    }

    /**
     * 请求标签服务以获取额外标签
     */
    fun requestTagData(isDebug: Boolean, listener: NetWorkListener) {
        val url = AppUtil.getMetaString(
            if (isDebug) "url_tag_debug" else "url_tag"
        )
        val params = JSONObject()
        // A single try covers all three fields, so a throw from getUserDistinctId also skips the
        // Adjust and account ids.
        try {
            params.put("taDistinctId", SDKBridge.getUserDistinctId())
            val adid = Adjust.getAdid()
            // Each id is added only when non-empty, so the body may end up carrying only
            // taDistinctId.
            if (!adid.isNullOrEmpty()) params.put("ajUserId", adid)
            val account = AdDataStore.userId
            if (account.length > 0) params.put("accountId", account)
        } catch (e: Throwable) {
            // 忽略参数拼接异常
        }
        NetWorkHelper.makeHttpPostRequest(
            NetWorkHelper.log1(url),
            false,
            params,
            listener
        )
    }

    /**
     * 发送最终的广告请求，包含标签信息
     */
    private fun sendAdRequest(
        isDebug: Boolean,
        obj: JSONObject?,
        tags: List<String>,
        listener: NetWorkListener
    ) {
        // The caller's object is filled in place, and these fields replace any same-named keys it
        // already had.
        val params = obj ?: JSONObject()
        // Each field has its own try, so one failing getter leaves the other fields in place.
        try { params.put("os", AppUtil.getDeviceOS().lowercase()) } catch (e: Throwable) {}
        try { params.put("os_ver", AppUtil.getSysVersion().lowercase()) } catch (e: Throwable) {}
        try { params.put("product", AppUtil.getPhoneBrand().lowercase()) } catch (e: Throwable) {}
        try { params.put("device_name", AppUtil.getPhoneModel().lowercase()) } catch (e: Throwable) {}
        try { params.put("lan", AppUtil.getSystemLanguage().lowercase()) } catch (e: Throwable) {}
        try { params.put("time_zone", AppUtil.getCurrentTimeZone()) } catch (e: Throwable) {}
        try { params.put("sdk_ver", AppUtil.getPluginVersionName()) } catch (e: Throwable) {}
        try { params.put("sdk_code", AppUtil.getPluginVersionCode()) } catch (e: Throwable) {}
        try { params.put("purchase_count", AdDataStore.purchaseCount) } catch (e: Throwable) {}
        try { params.put("purchase_sum", AdDataStore.purchaseSum) } catch (e: Throwable) {}
        try { params.put("playday", AdDataStore.playDay) } catch (e: Throwable) {}
        try { params.put("device_id", SDKBridge.getThinkingDataDeviceId()) } catch (e: Throwable) {}
        // A tag list that is empty still produces an empty "tags" array rather than no key.
        try { params.put("tags", JSONArray(tags)) } catch (e: Throwable) {}

        // The endpoint comes from an app metadata key chosen by debug mode, just as the tag URL is
        // chosen in requestTagData.
        val url = AppUtil.getMetaString(
            if (isDebug) "url_ad_debug" else "url_ad"
        )
        NetWorkHelper.makeHttpPostRequest(
            NetWorkHelper.log1(url),
            true,
            params,
            listener
        )
    }
}
