/*
 * Wraps Facebook app events: activation, user ID, deferred deep links, and custom, valued and
 * purchase events. Each entry point depends on isAvailable, a one-time class lookup for the
 * Facebook SDK, either directly or through logger, which activate creates only when the SDK is
 * present; until then the log calls do nothing.
 */
package com.google.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.calbetor.lib.base.OnCallBackListener
import com.calbetor.lib.base.kotlin.AppUtil
import java.math.BigDecimal
import java.util.Currency

/**
 * Facebook 原生埋点管理：激活归因、事件投递、延迟深链接获取。
 */
@Suppress("LocalVariableMayBeVal", "MemberVisibilityCanBePrivate")
object FacebookAnalytics {

    private var logger: AppEventsLogger? = null

    /** 激活 Facebook 事件记录。若 Facebook SDK 不存在则静默跳过 */
    fun activate(context: Context) {
        if (!isAvailable) return
        AppEventsLogger.activateApp(context.applicationContext as Application)
        if (logger == null) {
            // The logger is created once; calling activate again re-activates the app but keeps
            // the first logger.
            logger = AppEventsLogger.newLogger(context)
        }
    }

    /** 设置当前用户 ID */
    fun setUserId(userId: String?) {
        if (!isAvailable) return
        AppEventsLogger.setUserID(userId)
    }

    /** 获取 Facebook 延迟深链接，SDK 不存在时回调 null */
    fun fetchDeferredLink(callback: OnCallBackListener) {
        if (!isAvailable) {
            callback.onCallBack(null)
            return
        }
        // Uses the cached analyticContext, so that lateinit must already be set or this call
        // throws; the callback gets null when there is no link data or target URI.
        AppLinkData.fetchDeferredAppLinkData(
            analyticContext,
            AppLinkData.CompletionHandler { appLinkData: AppLinkData? ->
                callback.onCallBack(appLinkData?.targetUri?.toString())
            }
        )
    }

    /** 投递自定义事件 */
    fun logEvent(name: String?, parameters: Bundle?) {
        if (name == null || name.isEmpty()) return
        logger?.logEvent(name, parameters)
    }

    /** 投递带数值的事件 */
    fun logValueEvent(name: String, value: Double, parameters: Bundle?) {
        if (name.isEmpty()) return
        logger?.logEvent(name, value, parameters)
    }

    /** 上报应用内购买 */
    fun logPurchase(amount: BigDecimal?, currency: Currency?, parameters: Bundle?) {
        logger?.logPurchase(amount, currency, parameters)
    }

    val isAvailable: Boolean by lazy {
        AppUtil.canGetClass("com.facebook.FacebookSdk")
    }
}
