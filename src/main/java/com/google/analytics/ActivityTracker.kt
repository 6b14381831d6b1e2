/*
 * Tracks when the app is in the foreground and reports session, screen and online-time events
 * through AppConfig, Adjust, Firebase and Sentry. register must run first: it stores the launch
 * class name and installs the object as the lifecycle callback. Each start and stop changes
 * activityCount, and a move from zero to one starts a session while a move from one to zero ends
 * it. The shared counters sessionTime, secondsInMinute and totalHours are advanced by the timer
 * callback, restored from AdDataStore in startSession and written back through flushSessionMetrics
 * when a session ends.
 */
package com.google.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.plugin.analytics.SDKBridge
import com.plugin.analytics.UAEventTools
import com.calbetor.lib.base.ThreadPool
import com.calbetor.lib.base.TimerTools
import com.calbetor.lib.base.kotlin.AppUtil
import io.sentry.Sentry
import org.json.JSONObject

object ActivityTracker : Application.ActivityLifecycleCallbacks {
	/**
	 * Counts activities that have been started but not yet stopped; zero means nothing is visible.
	 */
	private var activityCount = 0
	private var sessionTime = 0// 当前会话的计时次数
	private var secondsInMinute = 0// 当前分钟的秒数计数（0-59）

	private var totalHours = 0.0// 累计在线时长

	/**
	 * Only the first session in the process starts the timer and requests the ids; later sessions
	 * only report new_session.
	 */
	private var firstSession = true
	private var launchClassName = ""
	fun register(application: Application) {
		launchClassName = AppUtil.getLaunchClassName()
		application.registerActivityLifecycleCallbacks(this)
	}

	/**
	 * 启动计时器。
	 */
	private fun startTimer() {
		TimerTools.startTimer(::onTimerEvent)
	}

	/**
	 * 处理与计时器相关的事件。
	 * @param tag 事件标签。
	 */
	private fun onTimerEvent(tag: String?) {
		// sessionTime grows on every tick, but online time grows only while enabledFlag is true,
		// which startSession sets and endSession clears.
		sessionTime += 1// 当前会话活跃，累加时间

		// 计算每分钟的秒数和总时长
		if (AdDataStore.enabledFlag) {
			if (++secondsInMinute >= 60) {
				// Worked example: when the counter reaches 60, 60 / 60 adds 1 to totalHours and 60
				// % 60 resets the counter to 0.
				totalHours += (secondsInMinute / 60).toDouble()// 增加总时长
				secondsInMinute %= 60// 重置每分钟的秒数
				UAEventTools.onLinePlay()
			}
		}
	}

	fun onLineTime(): Double {
		// Example: totalHours 3.0 and secondsInMinute 30 give 3.0 + 0.5 = 3.5.
		return totalHours + (secondsInMinute / 60.0)
	}

	/**
	 * 获取广告 ID 后上报新设备与新会话事件。
	 */
	private fun handleAdvertisingIdCallback(result: String?) {
		// new_device is sent only while AdDataStore.oldDevice is false; new_session is sent every
		// time this callback runs.
		if (!AdDataStore.oldDevice) {
			AppConfig.track("new_device", null)
			AdDataStore.saveStartData()
		}
		AppConfig.track("new_session", null)
	}

	fun persistSessionState() {
		AdDataStore.saveStartData()
	}

	/**
	 * 保存当前的秒数和总时长，并添加到线程池中持久化存储。
	 */
	fun flushSessionMetrics() {
		// The values are copied into the store before the task is queued, so the background save
		// writes them and the next startSession reads them back.
		AdDataStore.onLineCount = secondsInMinute
		AdDataStore.onLineAllTime = totalHours
		ThreadPool.addTask(::persistSessionState)
	}

	override fun onActivityStarted(activity: Activity) {
		// 判断应用是否可见
		if (activityCount == 0) {
			// 应用从后台回到前台，开始会话
			startSession()
		}

		// 应用可见
		activityCount++

		if (activity.localClassName != launchClassName) {
			// The launch activity gets no view event; every other activity reports open here and
			// close in onActivityStopped.
			val json = JSONObject()
			// JSONObject.put can throw JSONException; runCatching swallows it, so the event is
			// still sent with the fields added so far.
			runCatching {
				json.put("sdk_view_name", activity.localClassName)
				json.put("sdk_view_action", "open")
			}
			AppConfig.track("sdk_view_event", json.toString())
		}
	}

	override fun onActivityStopped(activity: Activity) {
		activityCount--

		// 判断应用是否不可见
		if (activityCount == 0) {
			// 应用进入后台，结束会话
			endSession()
		}

		if (activity.localClassName != launchClassName) {
			val json = JSONObject()
			runCatching {
				json.put("sdk_view_name", activity.localClassName)
				json.put("sdk_view_action", "close")
			}
			AppConfig.track("sdk_view_event", json.toString())
		}
	}

	override fun onActivityResumed(activity: Activity) {
		Adjust.onResume()
	}

	override fun onActivityPaused(activity: Activity) {
		Adjust.onPause()
	}

	override fun onActivityCreated(activity: Activity, savedInstance: Bundle?) {}
	override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
	}

	override fun onActivityDestroyed(activity: Activity) {}

	fun isInBackground(): Boolean {
		return activityCount == 0
	}

	private fun startSession() {
		// 恢复时长，获取广告数据

		sessionTime = 0
		if (firstSession) {
			firstSession = false
			startNewSession()
		} else {
			AppConfig.track("new_session", null)
		}
		AdDataStore.enabledFlag = true
		// These restore the values that the previous endSession flushed, so online time keeps
		// adding up across sessions.
		secondsInMinute = AdDataStore.onLineCount
		totalHours = AdDataStore.onLineAllTime
	}

	private fun endSession() {
		// Sessions of fewer than 2 ticks send no close event.
		if (sessionTime >= 2) {
			val json = JSONObject()
			runCatching {
				json.put("sdk_session_time", sessionTime)
			}
			AppConfig.track("sdk_close_session", json.toString())
			sessionTime = 0
		}
		// Clearing the flag stops onTimerEvent from adding online time while the app is in the
		// background.
		AdDataStore.enabledFlag = false

		// 保存在线数据
		flushSessionMetrics()
	}

	private fun startNewSession() {
		startTimer()
		FirebaseTracker.fetchAppInstanceId(::reportFirebaseUserId)
		val adjustToken = AppUtil.getMetaString("adjust_new_session")
		SDKBridge.sendAdjustEventWithToken(adjustToken)

		// On the first session, new_session is reported from this callback rather than from the
		// else branch in startSession.
		AppUtil.requestAdvertisingId(::handleAdvertisingIdCallback)
	}

	private fun reportFirebaseUserId(result: String?) {
		val bundle = Bundle()
		bundle.putString("sdk_firebase_u_id", result)
		SDKBridge.sendFirebaseEvent("new_session", bundle)

		val json = JSONObject()
		runCatching {
			json.put("firebase_u_id", result)
		}
		AppConfig.userSetOnce(json)

		// A null id is stored as an empty tag.
		Sentry.setTag("sdk_firebase_u_id", result ?: "")
	}
}
