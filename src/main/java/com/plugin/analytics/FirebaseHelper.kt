/*
 * Guards Firebase Remote Config and Messaging calls behind checks on whether their classes are
 * present. Each check is held in a lazy, so it runs once on first use and its result is reused.
 * initialize creates the FirebaseApp and starts a Remote Config fetch whose completion queues
 * activation on ThreadPool. The remote getters fall back to fixed values when a class is missing,
 * and the push toggles subscribe to or unsubscribe from a topic on ThreadPool.
 */
package com.plugin.analytics

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calbetor.lib.base.ThreadPool
import java.util.Calendar
import kotlin.jvm.JvmStatic

object FirebaseHelper {
    private val firebaseAppAvailable = lazy(FirebaseAppProbe)
    private val firebaseMessagingAvailable = lazy(FirebaseMessagingProbe)
    private val firebaseRemoteConfigAvailable = lazy(FirebaseRemoteConfigProbe)

    @JvmStatic
    val gMT: Int
        get() {
            var rawOffset = 0
            try {
                // getOffset returns milliseconds, so dividing by 1000 and then by 3600 gives whole
                // hours, truncated toward zero. For example, 19800000 ms becomes 5 and -12600000
                // ms becomes -3. On an exception the result is 0.
                rawOffset = Calendar.getInstance().timeZone.getOffset(0) / 1000
            } catch (e: Exception) {
            }
            return rawOffset / 3600
        }

    @JvmStatic
    fun getRemoteBoolean(key: String): Boolean {
        // When the FirebaseApp or Remote Config class is missing, each getter returns its type's
        // fallback (false, 0.0, 0L or "") without touching FirebaseRemoteConfig.
        if (!isRemoteConfigReady()) {
            return false
        }
        return FirebaseRemoteConfig.getInstance().getBoolean(key)
    }

    @JvmStatic
    fun getRemoteDouble(key: String): Double {
        if (!isRemoteConfigReady()) {
            return 0.0
        }
        return FirebaseRemoteConfig.getInstance().getDouble(key)
    }

    @JvmStatic
    fun getRemoteLong(key: String): Long {
        if (!isRemoteConfigReady()) {
            return 0L
        }
        return FirebaseRemoteConfig.getInstance().getLong(key)
    }

    @JvmStatic
    fun getRemoteString(key: String): String {
        if (!isRemoteConfigReady()) {
            return ""
        }
        return FirebaseRemoteConfig.getInstance().getString(key)
    }

    @JvmStatic
    fun setPushStatus(on: Boolean) {
        // The topic carries the hour offset from gMT, for example "daily1_8" at UTC+8 or
        // "daily1_-5" at UTC-5.
        setPushStatus(on, "daily1_" + gMT)
    }

    @JvmStatic
    fun setPushStatus(
        on: Boolean,
        group: String
    ) {
        if (!isMessagingReady()) {
            return
        }
        // The subscribe or unsubscribe call runs on ThreadPool, not on the caller's thread.
        ThreadPool.addTask(Runnable { updateTopicSubscription(on, group) })
    }

    private fun isFirebaseAppAvailable(): Boolean {
        return firebaseAppAvailable.value
    }

    private fun isFirebaseMessagingAvailable(): Boolean {
        return firebaseMessagingAvailable.value
    }

    private fun isFirebaseRemoteConfigAvailable(): Boolean {
        return firebaseRemoteConfigAvailable.value
    }

    fun isMessagingReady(): Boolean {
        return isFirebaseAppAvailable() && isFirebaseMessagingAvailable()
    }

    fun isRemoteConfigReady(): Boolean {
        return isFirebaseAppAvailable() && isFirebaseRemoteConfigAvailable()
    }

    fun initialize(context: Context) {
        if (isFirebaseAppAvailable()) {
            FirebaseApp.initializeApp(context)
        }
        if (isFirebaseRemoteConfigAvailable()) {
            // fetch(60L) accepts cached values up to 60 seconds old. The listener queues activate
            // on ThreadPool without checking whether the fetch succeeded.
            FirebaseRemoteConfig.getInstance()
                .fetch(60L)
                .addOnCompleteListener(FirebaseHelper::onRemoteConfigFetched)
        }
    }

    private fun onRemoteConfigFetched(task: Task<Void?>) {
        ThreadPool.addTask(Runnable { activateRemoteConfig() })
    }

    private fun activateRemoteConfig() {
        FirebaseRemoteConfig.getInstance().activate()
    }

    /**
     * Calls FirebaseMessaging directly with no probe, so callers outside setPushStatus must check
     * isMessagingReady first.
     */
    fun updateTopicSubscription(
        on: Boolean,
        group: String
    ) {
        if (on) {
            FirebaseMessaging.getInstance().subscribeToTopic(group)
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(group)
        }
    }
}
