/*
 * Starts analytics in a fixed order: stored ad data and play days first, then ActivityTracker,
 * RecentAppsReceiver, Facebook, Firebase and the install referrer, and last Sentry and Adjust.
 * Adjust attribution goes through the shared attributionListener, which can be given a delegate
 * later. A separate initTgaAnalytics step configures AppConfig from meta-data, and once the
 * advertising ID arrives onAdvertisingIdReady pushes device properties and mirrors the IDs into
 * Sentry tags.
 */
package com.google.analytics

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.plugin.analytics.SDKBridge
import com.calbetor.lib.base.SentryManger
import com.calbetor.lib.base.kotlin.AppUtil
import io.sentry.Sentry
import java.util.Date
import org.json.JSONObject

/**
 * 埋点统一入口：管理 Adjust / Sentry / 设备归因信息。
 *
 * 调用 [init] 完成初始化，
 * FB / Firebase 由 [FacebookAnalytics] / [FirebaseTracker] 分别管理。
 */
@Suppress("SENSELESS_COMPARISON", "LocalVariableMayBeVal", "UNCHECKED_CAST", "USELESS_IS_CHECK")
object AnalyticsManager {

    /**
     * Created before Adjust starts, so attribution that arrives before any delegate is set is
     * cached rather than lost.
     */
    val attributionListener = AttributionForwarder()
    /** Adjust IAP 配置值，读取自 meta-data adjust_iap */
    var adjustIapKey: String? = null
        private set

    fun init(application: Application) {
        AdDataStore.loadStartData(application)
        AppConfig.updatePlayDays()
        ActivityTracker.register(application)
        RecentAppsReceiver.register(application)
        FacebookAnalytics.activate(application)
        FirebaseTracker.initialize(application)
        InstallReferrerHelper.connect(application)
        initSentry(application)
        initAdjust(application)
    }

    /** 初始化 TD + TGA 分析平台 */
    fun initTgaAnalytics() {
        val appKey = AppUtil.getMetaString("analytics_tga_appkey")
        val serverUrl = AppUtil.getMetaString("url_td")
        val isDebug = AppUtil.getMetaBoolean("analytics_tga_debug")
        // Both the app key and the server URL must be present; if either meta-data value is empty,
        // AppConfig stays unconfigured and no advertising-ID request is made.
        if (appKey.isEmpty() || serverUrl.isEmpty()) return

        AppConfig.init(appKey, serverUrl, isDebug)

        AppUtil.requestAdvertisingId(AnalyticsManager::onAdvertisingIdReady)
    }

    /** 广告 ID 就绪后更新 TD + TGA 设备属性与 Sentry Tag */
    fun onAdvertisingIdReady(adId: String?) {
        val userProperties = JSONObject()
        // runCatching swallows a JSONException from any put, so the properties added before the
        // failure are still sent by userSetOnce below.
        userProperties.runCatching {
            val adjustUserId = Adjust.getAdid()
            if (!adjustUserId.isNullOrEmpty()) put("aj_u_id", adjustUserId)
            put("af_d_id", AdDataStore.deviceId)
            put("sdk_register_version", AppUtil.getAppVersionName())
            put("sdk_register_version_build", AppUtil.getAppVersionCode())
            put("sdk_register_date", Date())
            AppConfig.getZoneOffset()?.let { put("sdk_time_zone", it.toDouble()) }
        }
        AppConfig.userSetOnce(userProperties)

        val userProp = JSONObject()
        userProp.runCatching { put("idfa", adId) }
        AppConfig.userSet(userProp)

        Sentry.setTag("sdk_idfa", adId ?: "")
        Adjust.getAdid()?.takeIf { it.isNotEmpty() }?.let { Sentry.setTag("sdk_aj_u_id", it) }
        Sentry.setTag("sdk_TD", SDKBridge.getUserDistinctId())
    }

    private fun initSentry(application: Application) {
        val sentryDsn = AppUtil.getMetaString("sentry_dsn")
        // An empty sentry_dsn skips only setSentryDsn; initSentry and the tags below still run.
        if (sentryDsn.isNotEmpty()) {
            SentryManger.setSentryDsn(sentryDsn, AppUtil.getAppVersionName())
        }
        SentryManger.initSentry(application)
        Sentry.setTag("sdk_game_version", AppUtil.getAppVersionName())
        Sentry.setTag("sdk_game_build", AppUtil.getAppVersionCode().toString())
        Sentry.setTag("sdk_sdk_version", AppUtil.getPluginVersionName())
        Sentry.setTag("sdk_sdk_build", AppUtil.getPluginVersionCode().toString())
        Sentry.setTag("sdk_source", "SDK")
        Sentry.setTag("pn", application.packageName)
    }

    private fun initAdjust(application: Application) {
        adjustIapKey = AppUtil.getMetaString("adjust_iap")
        val adjustToken = AppUtil.getMetaString("adjust_token")
        // The environment is fixed to production here.
        val adjustConfig = AdjustConfig(application, adjustToken, "production")
        adjustConfig.setOnAttributionChangedListener(attributionListener)

        val fbAppId = AppUtil.getMetaString("com.facebook.sdk.ApplicationId")
        // The Facebook app ID is attached only when that meta-data value is non-empty.
        if (fbAppId.isNullOrEmpty()) Unit else adjustConfig.setFbAppId(fbAppId)
        adjustConfig.setUrlStrategy("url_strategy_china")
        adjustConfig.setSendInBackground(true)
        // All setters above must run before Adjust.onCreate, which starts Adjust with this config.
        Adjust.onCreate(adjustConfig)
    }
}
