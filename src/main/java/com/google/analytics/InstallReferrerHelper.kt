/*
 * Reads the Google Play install referrer, stores the raw string in AdDataStore and turns its
 * query-style pairs into SDKBridge user properties. connect returns early when the referrer
 * library is absent or a referrer is already stored, and the client connection is closed after the
 * setup callback whatever the response code.
 */
package com.google.analytics

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.plugin.analytics.SDKBridge
import com.calbetor.lib.base.kotlin.AppUtil

/**
 * Google Play Install Referrer 归因模块：连接安装推荐客户端并解析归因参数。
 * 委托给 `com.android.installreferrer` SDK；不存在时静默跳过。
 */
@Suppress("LocalVariableMayBeVal", "MemberVisibilityCanBePrivate")
object InstallReferrerHelper {

    val isAvailable: Boolean by lazy {
        AppUtil.canGetClass("com.android.installreferrer.api.InstallReferrerClient")
    }

    /** 获取安装推荐来源；已记录过时跳过。 */
    fun connect(context: Context) {
        if (!isAvailable) {
            return
        }
        if (AdDataStore.installReference.isNotEmpty()) return

        val referrerClient = InstallReferrerClient
            .newBuilder(context.applicationContext)
            .build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // A failure while reading the referrer is swallowed, and endConnection below
                    // still runs.
                    referrerClient.runCatching {
                        val referrerDetails = installReferrer
                        val referrer = referrerDetails.installReferrer
                        AdDataStore.installReference = referrer
                        parseReferrer(referrer)
                    }
                }
                referrerClient.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
                // 服务断开连接时不处理
            }
        })
    }

    /** 解析 referrer 字符串为 key-value 并设置为 SDKBridge 用户属性 */
    private fun parseReferrer(referrer: String) {
        referrer.split("&")
            .mapNotNull { pair ->
                val parts = pair.split("=")
                // Only pairs with exactly one '=' are kept; for example
                // 'utm_source=google&bad&a=b=c' yields just utm_source=google, and keys and values
                // are set without URL decoding.
                if (parts.size == 2) parts[0] to parts[1] else null
            }
            .forEach { (key, value) -> SDKBridge.setUserProperty(key, value) }
        // The full raw string is also stored under utm.
        SDKBridge.setUserProperty("utm", referrer)
    }
}
