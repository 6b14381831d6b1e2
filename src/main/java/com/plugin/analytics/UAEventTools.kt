/*
 * Counts player activity and turns the counts into milestone analytics events. The public
 * shortcuts call recordEvent with a type and a value. recordEvent repeats the call for each
 * install-age window it is still in, as "loop" and "once" keys. dispatchEvent reads the thresholds
 * for that type and key from AdDataStore.uaUniversalPoints and adds the value to a running total
 * in AdDataStore.mtfEventValue. reportIfDue then decides how many times each threshold fires,
 * reportEvent builds the event name, and sendToSdks routes it to the platforms listed in
 * AdDataStore.uaUniversalPointsPlatform.
 */
package com.plugin.analytics

import com.google.analytics.AdDataStore
import com.calbetor.lib.base.kotlin.optOrSetJsonObject
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException

object UAEventTools {
    const val LEVEL_TYPE = "level"
    const val ONLINE_TYPE = "online"
    const val ITEM_TYPE = "item"
    const val REVIVE_TYPE = "revive"
    const val REWARDED_VIDEO_TYPE = "rv"
    const val INTERSTITIAL_TYPE = "int"
    const val SESSION_TYPE = "session"
    const val TASK_TYPE = "task"
    const val ACTIVITY_TYPE = "activity"
    const val LTV_TYPE = "ltv"
    const val CUSTOM_TYPE = "custom"


    @JvmStatic
    fun sessionStart() {
        recordEvent(SESSION_TYPE, due = null, value = 1.0, propKey = null)
    }

    @JvmStatic
    fun revived() {
        recordEvent(REVIVE_TYPE, due = null, value = 1.0, propKey = null)
    }

    @JvmStatic
    fun wrv() {
        recordEvent(REWARDED_VIDEO_TYPE, due = null, value = 1.0, propKey = null)
    }

    @JvmStatic
    fun wint() {
        recordEvent(INTERSTITIAL_TYPE, due = null, value = 1.0, propKey = null)
    }

    @JvmStatic
    fun useItem(theLevel: String?) {
        recordEvent(ITEM_TYPE, due = theLevel, value = 1.0, propKey = null)
    }

    @JvmStatic
    fun levelCompleted(theLevel: String?) {
        // A level with no name is not counted at all, while useItem and taskCompleted pass a null
        // level through.
        if (null == theLevel || theLevel == ""){
            return
        }

        recordEvent(LEVEL_TYPE, due = theLevel, value = 1.0, propKey = null)
    }

    @JvmStatic
    fun taskCompleted(theLevel: String?) {
        recordEvent(TASK_TYPE, due = theLevel, value = 1.0, propKey = null)
    }

    @JvmStatic
    fun customEvent(theLevel: String?, value: Double?) {
        // Zero, negative and null values are dropped before anything is accumulated.
        if (null == value || value <= 0){
            return
        }

        recordEvent(CUSTOM_TYPE, due = theLevel, value, null)
    }

    @JvmStatic
    fun activityCompleted(num: Int?) {
        if (null == num || num <= 0) {
            return
        }

        recordEvent(ACTIVITY_TYPE, due = null, num.toDouble(), null)
    }

    @JvmStatic
    fun onLinePlay() {
        // "min" is passed as propKey, which reaches reportEvent as its suffix, so online events
        // end with "min".
        recordEvent(ONLINE_TYPE, due = null, 1.0,"min")
    }

    @JvmStatic
    fun addLTV(value: Double?) {
        if (null == value || value <= 0) {
            return
        }

        recordEvent(LTV_TYPE, due = null, value, null)
    }

    // 按安装后的天数（0-7天）分别派发循环和一次性事件
    fun recordEvent(type:String, due:String?, value:Double, propKey:String?) {

        val now = System.currentTimeMillis()
        val installTime = AdDataStore.installTime

        for (i in 0..7) {
            // Window 0 always fires. Window i (1 to 7) fires only while now is within i days of
            // installTime. For example, 30 hours after installTime the 1D keys are skipped and 2D to 7D
            // still fire. The Int product peaks at 604,800,000 for i = 7, which is below
            // Int.MAX_VALUE.
            if (0 == i || now <= installTime + 24*60*60*1000*i) {
                // Within a window both the loop and the once key are dispatched, and each keeps
                // its own running total.
                dispatchEvent(
                    type,
                    if (0 == i) {"loop"} else {"loop_${i}D"},
                    due, value, propKey
                )

                dispatchEvent(
                    type,
                    if (0 == i) {"once"} else {"once_${i}D"},
                    due, value, propKey
                )
            }
        }
    }

    fun reportEvent(due:String, type:String, dueKey:String?, need:Double, platform:String?) {
        // A dueKey such as "5" becomes "5_" in the name, while a null dueKey adds nothing.
        val dueStr = if (dueKey is String) { "${dueKey}_" } else { "" }
        // Only LTV keeps the fraction; for other types, 10.0 becomes the Int 10.
        val number = if (type == LTV_TYPE) { need } else { need.toInt() }
        val plat = platform ?: ""
        // For example, type "level", due "once_3D", dueKey "5" and need 10.0 give
        // "sdk_ua_level_once_3D_5_10". LTV with due "loop" and need 0.5 gives
        // "sdk_ua_ltv_loop_0.5", which becomes "sdk_ua_ltv_loop_0_5" after the dots are replaced.
        val event = ("sdk_ua_${type}_${due}_${dueStr}${number}${plat}").replace(".", "_")
        sendToSdks(event)
    }

    fun dispatchEvent(type:String, due:String, dueKey:String?, value:Double, propKey:String?) {
        val playDay = AdDataStore.playDay

        //1. 有效性检查
        if (playDay > 30) return

        try {
            val points = AdDataStore.uaUniversalPoints

            val typeInfo = points.optJSONObject(type)
            if (typeInfo == null) {
                return
            }

            var theValues:JSONArray? = null
            // With a dueKey the thresholds are read from points[type][due][dueKey], otherwise from
            // points[type][due].
            if (dueKey is String) {
                val dueInfo = typeInfo.optJSONObject(due)
                theValues = dueInfo?.optJSONArray(dueKey)
            } else {
                theValues = typeInfo.optJSONArray(due)
            }

            if (theValues == null || theValues.length() == 0) {
                return
            }

            // Activity values are not summed, so reportIfDue compares the raw value against each
            // threshold.
            var allValue = if (type != ACTIVITY_TYPE) { accumulateValue(type, due, dueKey, value)
            } else {
                value
            }

            val valueLen = theValues.length()
            for (ix in 0 until valueLen) {
                // Every threshold in the array is checked against the same total. If getDouble
                // throws on an entry, the loop stops and the catch below swallows the error.
                val need = theValues.getDouble(ix)
                reportIfDue(type, due, dueKey, need, allValue, propKey, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun accumulateValue(type:String, due:String, dueKey:String?, value: Double):Double {
        var allValue:Double = 0.0

        try {
            val eventValue = AdDataStore.mtfEventValue
            // Totals are kept per type and per window key, so a value recorded after a window has
            // closed is not added to that window's total.
            val typeInfo = eventValue.optOrSetJsonObject(type)

            if (dueKey is String) { // 累计，只在特定dueKey上累计
                val fixInfo = typeInfo.optOrSetJsonObject(due)
                allValue = fixInfo.optDouble(dueKey, 0.0) + value
                fixInfo.put(dueKey, allValue)
            } else {
                allValue = typeInfo.optDouble(due, 0.0) + value
                typeInfo.put(due, allValue)
            }

        } catch (e: Throwable) {
        }

        // If an exception is thrown before allValue is assigned, 0.0 is returned, and reportIfDue
        // then skips it.
        return allValue
    }

    @Throws(JSONException::class)
    fun reportIfDue(type:String, due:String, dueKey:String?, need:Double, allValue:Double, platform:String?, lastValue:Double) {
        // A zero total or a zero threshold reports nothing, which also keeps the divisions below
        // from dividing by zero.
        if (allValue == 0.0 || need == 0.0) {
            return
        }

        if (due.startsWith("loop")) {
            // 每N次上送
            if (type == ACTIVITY_TYPE) {
                // Loop events for activity fire each time the value is at or below the threshold.
                if (allValue <= need) {
                    reportEvent(due, type, dueKey, need, platform)
                }
            } else {
                // 限制：最多循环3次
                var next = ((allValue/need).toInt() - ((allValue-lastValue)/need).toInt())
                next = minOf(next, 3)
                for (ix in 0 until next) {
                    reportEvent(due, type, dueKey, need, platform)
                }
            }
        } else if (due.startsWith("once")) {
            if (type == ACTIVITY_TYPE) {
                if (allValue <= need) {
                    // The fired flag is keyed by the Double's text, such as "10.0", under
                    // mtfEventValue[type][due]. This makes each activity threshold report at most
                    // once per window.
                    val needString = need.toString()
                    val eventValue = AdDataStore.mtfEventValue
                    val typeInfo = eventValue.optOrSetJsonObject(type)
                    val dueInfo = typeInfo.optOrSetJsonObject(due)
                    if (!dueInfo.optBoolean(needString, false)) { // 已经触发过的，不再触发
                        dueInfo.put(needString, true)
                        reportEvent(due, type, dueKey, need, platform)
                    }
                }
            } else {
                // Fires only on the step that crosses need. For example, with need 5, going from 4
                // to 6 fires, but later steps from 6 onward do not.
                if (allValue >= need && allValue - lastValue < need) {
                    reportEvent(due, type, dueKey, need, platform)
                }
            }
        }
    }

    fun sendToSdks(event:String) {
        try {
            val name = AdDataStore.uaUniversalPointsPlatform
            // The platform string is checked for each digit separately, so "13" sends the event to
            // both Facebook and Adjust.
            if (name.contains("1")) {
                SDKBridge.sendFacebookEvent(event, null)
            }
            if (name.contains("2")) {
                SDKBridge.sendFirebaseEvent(event, null)
            }
            if (name.contains("3")) {
                SDKBridge.sendAdjustEventWithName(event)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
