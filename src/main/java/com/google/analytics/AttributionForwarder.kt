/*
 * Sits between Adjust and a listener set later, recording the Adjust ID from each attribution and
 * forwarding the attribution to the delegate. When no delegate is set, only the most recent
 * attribution is kept and replayed once to the next non-null delegate, with both paths guarded by
 * the same lock.
 */
package com.google.analytics

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import io.sentry.Sentry
import org.json.JSONObject

/**
 * 归因转发器：listener 尚未设置时缓存归因结果，设置 listener 后再派发。
 */
class AttributionForwarder : OnAttributionChangedListener {
    private var delegate: OnAttributionChangedListener? = null
    private var pendingAttribution: AdjustAttribution? = null

    fun setDelegate(listener: OnAttributionChangedListener?) {
        synchronized(this) {
            this.delegate = listener
            if (listener != null) {
                val cached = pendingAttribution
                if (cached != null) {
                    listener.onAttributionChanged(cached)
                    // Cleared after delivery so a later setDelegate does not replay the same
                    // attribution twice.
                    pendingAttribution = null
                }
            }
        }
    }

    override fun onAttributionChanged(attribution: AdjustAttribution) {
        // 将 Adjust 用户 ID 写入用户属性
        val adjustUserId = attribution.adid
        if (!adjustUserId.isNullOrEmpty()) {
            val userProperties = JSONObject()
            userProperties.runCatching { put("aj_u_id", adjustUserId) }
            AppConfig.userSetOnce(userProperties)
            Sentry.setTag("sdk_aj_u_id", adjustUserId)
        }

        synchronized(this@AttributionForwarder) {
            val listener = this.delegate
            if (listener != null) {
                listener.onAttributionChanged(attribution)
            } else {
                pendingAttribution = attribution
            }
        }
    }
}
