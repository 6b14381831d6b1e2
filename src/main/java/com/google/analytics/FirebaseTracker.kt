/*
 * Holds one Firebase Analytics instance, created by initialize when the Firebase class can be
 * loaded, and routes user ID, user property, event and app-instance-ID calls to it. Until
 * initialize succeeds, analytics stays null and each call is silently skipped through safe calls.
 */
package com.google.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.calbetor.lib.base.OnCallBackListener
import com.calbetor.lib.base.kotlin.AppUtil

/**
 * Firebase 原生埋点管理：事件上报、用户属性设置。
 * 委托给 Firebase Analytics SDK；未初始化时各调用不生效。
 */
@Suppress("LocalVariableMayBeVal", "MemberVisibilityCanBePrivate")
object FirebaseTracker {

    /** 初始化 Firebase Analytics。若类不存在则静默跳过 */
    fun initialize(context: Context) {
        if (!isAvailable) {
            return
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
        // 允许个性化广告投放
        firebaseAnalytics.setUserProperty("allow_personalized_ads", "true")
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        analytics = firebaseAnalytics
    }

    /** 设置当前用户 ID（Firebase 用户标识符） */
    fun setUserId(userId: String?) {
        analytics?.setUserId(userId)
    }

    /** 获取 Firebase App Instance ID */
    fun fetchAppInstanceId(callback: OnCallBackListener?) {
        // The callback fires only on success; a failed task or a missing instance never calls it.
        analytics?.appInstanceId?.addOnSuccessListener { instanceId: String ->
            callback?.onCallBack(instanceId)
        }
    }

    /** 上报自定义事件；name 不可为空 */
    fun logEvent(name: String?, parameters: Bundle?) {
        if (name == null || name.isEmpty()) {
            return
        }
        analytics?.logEvent(name, parameters)
    }

    /** 设置用户属性 key-value；key 为空时跳过 */
    fun setUserProperty(key: String?, value: String?) {
        // A null value is still passed on, unlike a null or empty key.
        if (key == null || key.isEmpty()) {
            return
        }
        analytics?.setUserProperty(key, value)
    }

    private var analytics: FirebaseAnalytics? = null

    val isAvailable: Boolean by lazy {
        AppUtil.canGetClass("com.google.firebase.analytics.FirebaseAnalytics")
    }
}
