/*
 * Listens for the system-dialogs-close broadcast, and when its reason is "recentapps" while
 * ActivityTracker reports the app in the foreground, flushes session metrics. The companion keeps
 * one static instance and registers it on the application context.
 */
package com.google.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * 监听最近任务按键 (recentapps)。
 * 只注册一次。
 */
class RecentAppsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val reason = intent.getStringExtra("reason")
        // Broadcasts without a reason are ignored.
        if (reason.isNullOrEmpty()) return
        if (reason == "recentapps") {
            // Metrics are flushed only while the app is in the foreground.
            if (!ActivityTracker.isInBackground()) {
                ActivityTracker.flushSessionMetrics()
            }
        }
    }

    companion object {
        private var instance: RecentAppsReceiver? = null

        /** 注册广播（仅一次） */
        fun register(context: Context) {
            // Repeat calls do nothing once an instance exists.
            if (instance != null) return
            instance = RecentAppsReceiver()
            // The overload that takes RECEIVER_NOT_EXPORTED exists from API 33, so older versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.applicationContext.registerReceiver(
                    instance,
                    IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.applicationContext.registerReceiver(
                    instance,
                    IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                )
            }
        }
    }
}
