/*
 * Keeps a process-wide singleton of analytics and ad-revenue state, plus file paths for ad and app
 * data stored in the app's files directory. loadStartData restores the fields from a JSON blob in
 * the "start_data" preferences, falling back to a local_data file and then to defaults.
 * applyRemoteConfig fills most config-driven fields once and refreshes groupC on every call.
 * saveStartData writes the fields back under the same keys, at most once per two seconds.
 * loadStartData should run before saveStartData, or the save writes defaults over the stored
 * state.
 */
package com.google.analytics

import android.content.Context
import com.calbetor.lib.base.FileHelper
import com.calbetor.lib.base.SharedPreferencesUtils
import com.calbetor.lib.base.kotlin.AppUtil
import com.calbetor.lib.base.kotlin.BaseDataBridge
import com.calbetor.lib.base.kotlin.toJson
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object AdDataStore {
    val filesDir by lazy { analyticContext.filesDir.path }
    /**
     * These paths are built when the object is first touched, which resolves filesDir at once, so
     * analyticContext must already be set by then.
     */
    val adDataPath = "$filesDir/ad_data"
    val appDataPath = "$filesDir/app_data.t"
    val idPath = "$filesDir/2.dat"
    val localDataPath = "$filesDir/l.dat"
    val pingPath = "$filesDir/ping.dat"

    /**
     * A null result from readCfgFile becomes an empty string, so callers never get null.
     */
    fun readAdData(): String = FileHelper.readCfgFile(adDataPath) ?: ""

    fun readAppData(): String = FileHelper.readCfgFile(appDataPath) ?: ""

    /**
     * Set by the first applyRemoteConfig call, so later calls skip the one-time block even when
     * they come from other threads.
     */
    private val initialized = AtomicBoolean(false)
    var firstPurchaseTracking = true
    var purchaseSum = 0.0
    var purchaseCount = 0
    var mtfEventValue = JSONObject()
    var uaUniversalPoints = JSONObject()
    var uaUniversalPointsPlatform = ""
    var adTotalPrices = JSONObject()
    var adFacebookTotalPrices = JSONObject()
    var adAppsfyerTotalPrices = JSONObject()
    var adLtvRecord = JSONObject()
    var ecpmEventData = JSONObject()
    var enabledFlag = true
    var firstTracking = true
    /**
     * groupA comes from the "config" section on the first remote config, while groupC comes from
     * ConfigConstant on every call; both are persisted.
     */
    var groupA = "null"
    var groupC = "null"
    var calculateDateCD = 1.0
    var lastOpenTime = 0L
    /**
     * Time of the last actual save, used only by the throttle in saveStartData.
     */
    private var lastSaveTime = 0L
    /**
     * The setter copies each new value into BaseDataBridge, so assigning here, even in
     * loadStartData, keeps the bridge in step.
     */
    var deviceId = ""
        set(value) {
            field = value
            BaseDataBridge.deviceId = value
        }
    var userId = ""
        set(value) {
            field = value
            BaseDataBridge.userId = value
        }
    var deepLinkUrl = ""
    var installReference = ""
    var adjustEventTokens = JSONObject()
    var inEu: Boolean = false
        set(value) {
            field = value
            BaseDataBridge.isInEu = value
        }
    var policyAge = 0
    var lastOpenDate = 0L
    var oldDevice = false
    var playDay = 0
    var installTime = 0L
    var onLineCount = 0
    var onLineAllTime = 0.0
    var firebaseADImpressTotalPrices = 0.0
    var adLtvPrice = 0.0
    /**
     * Maps each remote config value to the key it came from, minus the "ref_" prefix.
     */
    var refKeyMap = mapOf<String, String>()

    /**
     * Infix, so `AdDataStore addPurchaseSum 4.99` adds to the running total and returns it: 10.0
     * becomes 14.99.
     */
    infix fun addPurchaseSum(amount: Double): Double {
        purchaseSum += amount
        return purchaseSum
    }

    infix fun addPurchaseCount(amount: Int): Int {
        purchaseCount += amount
        return purchaseCount
    }

    fun applyRemoteConfig(settings: JSONObject) {
        val config = settings.optJSONObject("config") ?: JSONObject()
        val consts = settings.optJSONObject("ConfigConstant") ?: JSONObject()
        if (initialized.compareAndSet(false, true)) {
            groupA = config.optString("weightGroup", "null")
            uaUniversalPoints = toJson(consts.optString("ua_universal_points"))
            uaUniversalPointsPlatform = consts.optString("ua_universal_points_platform")
            // A missing or smaller value is raised to 1.0, so 0.5 gives 1.0 while 3.0 stays 3.0.
            calculateDateCD = consts.optDouble("calculateDateCD", 0.0).coerceAtLeast(1.0)
            adjustEventTokens = toJson(consts.optString("ua_adjust_event_tokens"))
            // optString turns a numeric 1 into "1", so either the string or the number sets inEu;
            // any other value clears it.
            inEu = consts.optString("_inEU_", "0") == "1"
            // Maps each non-empty "ref_" value to its key without the prefix
            refKeyMap = consts.keys().asSequence().filter { it.startsWith("ref_") }.mapNotNull {
                val value = consts.optString(it)
                if (value.isNullOrEmpty()) null else value to it.replace("ref_", "")
            }.toMap()
        }
        // Outside the once-only guard, so every call overwrites groupC.
        groupC = consts.optString("weightGroup", "null")
    }

    fun loadStartData(context: Context) {
        // Saved as "lastOpenDate", so after the next load lastOpenDate holds this session's open
        // time.
        lastOpenTime = System.currentTimeMillis()
        val preferences = SharedPreferencesUtils(context, "start_data")
        var startData = preferences.get("start_data", "")
        // Falls back to the local_data file when the preferences hold nothing
        if (startData.isNullOrEmpty()) {
            // readCfgFile may return null; startData!! then throws, and the catch below turns that
            // into an empty object, so every field takes its default.
            startData = FileHelper.readCfgFile("${context.filesDir.path}/local_data")
        }
        val data = try {
            JSONObject(startData!!)
        } catch (_: Throwable) {
            JSONObject()
        }
        firstPurchaseTracking = data.optBoolean("firstPurchaseTracking", true)
        purchaseSum = data.optDouble("purchaseSum", 0.0)
        purchaseCount = data.optInt("purchaseCount")
        groupA = data.optString("groupA", "null")
        groupC = data.optString("groupC", "null")
        firstTracking = data.optBoolean("firstTracking", true)
        policyAge = data.optInt("policyAge")
        lastOpenDate = data.optLong("lastOpenDate")
        adTotalPrices = data.optJSONObject("aDTotalPrices") ?: JSONObject()
        adFacebookTotalPrices = data.optJSONObject("aDFacebookTotalPrices") ?: JSONObject()
        adAppsfyerTotalPrices = data.optJSONObject("aDAppsfyerTotalPrices") ?: JSONObject()
        deepLinkUrl = data.optString("deepLinkUrl")
        oldDevice = data.optBoolean("oldDevice", false)
        playDay = data.optInt("playDay")
        installTime = data.optLong("installTime")
        // With no stored install time, a device marked old takes its first install time and a new
        // one takes now.
        if (installTime == 0L) {
            installTime = if (oldDevice) AppUtil.getFirstInstallTime() else System.currentTimeMillis()
        }
        deviceId = data.optString("deviceId")
        // A fresh random ID is generated when none is stored; it survives only once saveStartData
        // runs.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString()
        }
        userId = data.optString("userId")
        installReference = data.optString("installReference")
        // Keys such as "mTFEventVaule", "aDTotalPrices" and "isLogLtv" must match the keys used in
        // saveStartData exactly, or saved values load as defaults.
        mtfEventValue = data.optJSONObject("mTFEventVaule") ?: JSONObject()
        onLineCount = data.optInt("onLineCount")
        onLineAllTime = data.optDouble("onLineAllTime", 0.0)
        ecpmEventData = data.optJSONObject("ecpmEventData") ?: JSONObject()
        firebaseADImpressTotalPrices = data.optDouble("firebaseADImpressTotalPrices", 0.0)
        adLtvPrice = data.optDouble("adLtvPrice", 0.0)
        adLtvRecord = data.optJSONObject("isLogLtv") ?: JSONObject()
    }

    /**
     * Example: a save at t=1000 followed by a call at t=2500 skips the second call (1500 < 2000).
     * Changes made in between wait for a later call. The very first call always saves because
     * lastSaveTime starts at 0.
     */
    fun saveStartData() {
        val curr = System.currentTimeMillis()

        // Saves at most once every two seconds
        if (curr - lastSaveTime < 2000) {
            return
        }

        lastSaveTime = curr

        val data = JSONObject()
        // JSONObject.put rejects NaN or infinite doubles, and runCatching then drops just that
        // key, so the next load falls back to its default.
        runCatching { data.put("firstPurchaseTracking", firstPurchaseTracking) }
        runCatching { data.put("purchaseSum", purchaseSum) }
        runCatching { data.put("purchaseCount", purchaseCount) }
        runCatching { data.put("groupA", groupA) }
        runCatching { data.put("groupC", groupC) }
        runCatching { data.put("firstTracking", firstTracking) }
        runCatching { data.put("policyAge", policyAge) }
        runCatching { data.put("lastOpenDate", lastOpenTime) }
        runCatching { data.put("aDTotalPrices", adTotalPrices) }
        runCatching { data.put("aDFacebookTotalPrices", adFacebookTotalPrices) }
        runCatching { data.put("aDAppsfyerTotalPrices", adAppsfyerTotalPrices) }
        runCatching { data.put("deepLinkUrl", deepLinkUrl) }
        // Always stored as true, so every load after the first save treats the device as old.
        runCatching { data.put("oldDevice", true) }
        runCatching { data.put("installReference", installReference) }
        runCatching { data.put("playDay", playDay) }
        runCatching { data.put("installTime", installTime) }
        runCatching { data.put("deviceId", deviceId) }
        runCatching { data.put("userId", userId) }
        runCatching { data.put("mTFEventVaule", mtfEventValue) }
        runCatching { data.put("onLineCount", onLineCount) }
        runCatching { data.put("onLineAllTime", onLineAllTime) }
        runCatching { data.put("ecpmEventData", ecpmEventData) }
        runCatching { data.put("firebaseADImpressTotalPrices", firebaseADImpressTotalPrices) }
        runCatching { data.put("adLtvPrice", adLtvPrice) }
        runCatching { data.put("isLogLtv", adLtvRecord) }
        // Uses analyticContext rather than a passed context, so it must be set before any save.
        val preferences = SharedPreferencesUtils(analyticContext, "start_data")
        preferences.put("start_data", data.toString())
        preferences.commit()
    }

    fun writeAdData(data: String) {
        // Writes the same path that readAdData reads.
        FileHelper.saveCfgFile(adDataPath, data)
    }

    fun writeAppData(data: String) {
        // Writes the same path that readAppData reads.
        FileHelper.saveCfgFile(appDataPath, data)
    }
}
