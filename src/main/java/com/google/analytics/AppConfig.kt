/*
 * Wraps the ThinkingAnalytics SDK, keeping it from being used before configuration and adding
 * shared fields to every event. init must be called first: it stores the key, server URL and debug
 * flag, sets initialized, and reads device and app details. It then builds the SDK through the
 * lazy sdkHolder and sends user properties. Every public call returns early or returns an empty
 * value until init has run. track refreshes playDay and retentionDay from AdDataStore through
 * updatePlayDays, at most once per cooldown window, and attaches them with the other common
 * fields.
 */
package com.google.analytics

import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.calbetor.lib.base.kotlin.AppUtil
import com.calbetor.lib.base.kotlin.toJson
import java.util.Date
import org.json.JSONObject

object AppConfig {
	var packageName = ""
	var pluginVersionName = ""
	var pluginVersionCode = 0
	var appVersionCode = 0
	var systemLanguage = ""

	/**
	 * This gate means the lazy sdk can never be built before init has stored appKey, serverUrl and
	 * debugMode, which the builder reads.
	 */
	private var initialized = false

	private var appKey: String? = null
	private var serverUrl: String? = null
	private var debugMode = false

	private val autoTrackEventTypes: List<ThinkingAnalyticsSDK.AutoTrackEventType?> = listOf<ThinkingAnalyticsSDK.AutoTrackEventType?>(
		ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL,
		ThinkingAnalyticsSDK.AutoTrackEventType.APP_START,
		ThinkingAnalyticsSDK.AutoTrackEventType.APP_END, ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH
	)
	/**
	 * Because this starts at 0, the first updatePlayDays call passes the cooldown check for any
	 * realistic cooldown.
	 */
	private var lastTrackTime: Long = 0

	internal fun init(appKey: String, serverUrl: String, debugMode: Boolean) {
		AppConfig.appKey = appKey
		AppConfig.serverUrl = serverUrl
		AppConfig.debugMode = debugMode
		initialized = true

		packageName = analyticContext.packageName
		pluginVersionName = AppUtil.getPluginVersionName()
		pluginVersionCode = AppUtil.getPluginVersionCode()
		appVersionCode = AppUtil.getAppVersionCode()
		systemLanguage = AppUtil.getSystemLanguage()

		// This is the first access to sdk, so it runs sdkHolder and builds the instance from the
		// values stored just above.
		sdk.enableAutoTrack(autoTrackEventTypes)
		ThinkingAnalyticsSDK.calibrateTimeWithNtp("time.apple.com")

		val json = JSONObject()
		runCatching {
			json.put("sdk_update_version", AppUtil.getAppVersionName())
			json.put("sdk_update_version_build", AppUtil.getAppVersionCode())
			json.put("sdk_update_date", Date())
			json.put("sdk_play_day", playDay)
			json.put("sdk_retention_day", retentionDay)
			json.put("sdk_system_device", AppUtil.getDeviceOS())
		}
		userSet(json)
	}

	/**
	 * Returns an empty string before init, and also when the SDK reports a null id.
	 */
	fun getDeviceId() = if (!initialized) "" else sdk.deviceId.orEmpty()

	fun getDistinctId() = if (!initialized) "" else sdk.distinctId.orEmpty()

	fun track(action: String, attributes: String?) {
		EmptyLogger.INSTANCE.log("ThinkData", "name=$action,params=$attributes")
		if (!initialized || action.isEmpty()) {
			return
		}
		updatePlayDays()
		// Common fields are added to the event's own attributes with put, so an attribute with the
		// same key is overwritten.
		val map = toJson(attributes)
		runCatching {
			with(map) {
				put("lan", systemLanguage)
				put("pn", packageName)
				put("app_code", appVersionCode)
				put("tf_plugin_version", pluginVersionName)
				put("sdk_code", pluginVersionCode)
				put("idfa", AppUtil.getAdvertisingId())
				put("groupA", AdDataStore.groupA)
				put("groupC", AdDataStore.groupC)
				put("sdk_play_day", playDay)
				put("sdk_retention_day", retentionDay)
			}
		}
		sdk.track(action, map)
	}

	fun userSet(attributes: JSONObject) {
		if (!initialized) {
			return
		}
		sdk.user_set(attributes)
	}

	fun userSetOnce(attributes: JSONObject) {
		if (!initialized) {
			return
		}
		sdk.user_setOnce(attributes)
	}

	fun userAdd(attributes: JSONObject) {
		if (!initialized) {
			return
		}
		sdk.user_add(attributes)
	}

	fun login(accountId: String) {
		if (!initialized) {
			return
		}
		sdk.login(accountId)
	}

	fun setSuperProperties(attributes: JSONObject) {
		if (!initialized) {
			return
		}
		sdk.setSuperProperties(attributes)
	}

	fun unsetSuperProperty(superPropertyName: String) {
		if (!initialized) {
			return
		}
		sdk.unsetSuperProperty(superPropertyName)
	}

	fun clearSuperProperties() {
		if (!initialized) {
			return
		}
		sdk.clearSuperProperties()
	}

	fun getPresetPropertiesJson(): String {
		if (!initialized) {
			return ""
		}
		// Returns the event-style preset properties as a JSON string, or an empty string before
		// init.
		return sdk.presetProperties.toEventPresetProperties().toString()
	}


	internal fun getZoneOffset(): Double? {
		if (!initialized) {
			return null
		}
		val value = sdk.presetProperties.zoneOffset
		// NaN is turned into null, so callers see an unknown offset as missing rather than as a
		// number.
		return if (value.isNaN()) null else value
	}

	/**
	 * Kotlin's lazy is synchronized by default, so the instance is created once. In debug mode it
	 * also turns on DEBUG mode and track logging.
	 */
	private val sdkHolder: Lazy<ThinkingAnalyticsSDK> = lazy {
		val tdConfig = TDConfig.getInstance(analyticContext, appKey, serverUrl)
		if (debugMode) {
			tdConfig.setMode(TDConfig.ModeEnum.DEBUG)
			ThinkingAnalyticsSDK.enableTrackLog(true)
		}
		return@lazy ThinkingAnalyticsSDK.sharedInstance(tdConfig)
	}

	private val sdk: ThinkingAnalyticsSDK by sdkHolder

	// 按冷却间隔刷新启动天数与留存天数
	internal fun updatePlayDays() {
		val current = System.currentTimeMillis()
		// calculateDateCD is in seconds and is compared in milliseconds. For example, 30 means any
		// call within 30000 ms of the last run keeps the cached playDay and retentionDay.
		if ((current - lastTrackTime) < AdDataStore.calculateDateCD * 1000) {
			return
		}
		lastTrackTime = current

		val lastOpenDate = AdDataStore.lastOpenDate
		playDay = AdDataStore.playDay
		// Example: if lastOpenDate falls on an earlier day, the gap is at least 1, so playDay goes
		// from 4 to 5 and the new date is saved. Later calls on the same day see a gap of 0 and
		// leave it unchanged.
		if (AppUtil.getDateGapCount(lastOpenDate, current) > 0) {
			playDay += 1
			AdDataStore.playDay = playDay
			AdDataStore.lastOpenDate = current
			AdDataStore.lastOpenTime = current
			AdDataStore.saveStartData()
		}
		// retentionDay is recomputed on every pass from installTime and is not written back to the
		// store here.
		retentionDay = AppUtil.getDateGapCount(AdDataStore.installTime, current)
	}

	var retentionDay = 0
	var playDay = 0
}
