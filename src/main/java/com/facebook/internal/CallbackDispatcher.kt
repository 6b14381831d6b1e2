package com.facebook.internal

import com.plugin.analytics.SDKData
import com.calbetor.lib.base.OnCallBackListener
import com.calbetor.lib.base.TimerTools

/**
 * Fans out timer ticks to two listener lists held by a shared singleton. startCallbackTimer hands
 * this object to TimerTools, and its ticks arrive in onCallBack. Online listeners tick only while
 * SDKData reports online play, and offline listeners tick unless setPaused(true) was called.
 * Registration ignores duplicates, and every method that touches the lists is synchronized with
 * the tick.
 */
object CallbackDispatcher : OnCallBackListener {

    private val onlineListeners = ArrayList<AdLifecycleListener>()
    private val offlineListeners = ArrayList<AdLifecycleListener>()
    private var paused = false
    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun startCallbackTimer() {
        TimerTools.startTimer(this)
    }

    @Synchronized
    override fun onCallBack(result: String?) {
        if (SDKData.isOnLinePlay()) {
            onlineListeners.forEach {
                // runCatching keeps one failing listener from stopping the rest.
                runCatching {
                    it.onOnlinePlayTick()
                }
            }
        }
        if (!paused) {
            offlineListeners.forEach {
                runCatching {
                    it.onTick()
                }
            }
        }
    }

    @Synchronized
    fun addOfflineListener(listener: AdLifecycleListener) {
        if (!offlineListeners.contains(listener)) {
            offlineListeners.add(listener)
        }
    }

    @Synchronized
    fun addOnlineListener(listener: AdLifecycleListener) {
        if (!onlineListeners.contains(listener)) {
            onlineListeners.add(listener)
        }
    }

    @Synchronized
    fun clearListeners() {
        offlineListeners.clear()
        onlineListeners.clear()
    }
}
