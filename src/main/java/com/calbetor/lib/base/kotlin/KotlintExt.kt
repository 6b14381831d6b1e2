/*
 * Extension helpers for Android apps that convert between JSON text, JSONObject, JSONArray and
 * Bundle, read package info with the API 33 flag overloads, and post work to the main thread. The
 * parsing and conversion helpers swallow failures and fall back to empty objects or skipped
 * entries instead of throwing.
 */
package com.calbetor.lib.base.kotlin

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs the block on the receiver and returns the receiver even if the block throws; the Result
 * built here is discarded, so errors are silently lost.
 */
inline fun <T: Any?> T.applyCatching(block: T.() -> Unit): T {
    return try {
        block.invoke(this)
        Result.success(Unit)
    } catch (err: Throwable) {
        Result.failure<Unit>(err)
    }.let {
        this
    }
}

/**
 * A null packageName falls back to the calling app's own package; API 33 and later need the
 * PackageInfoFlags overload, older levels take the plain int flags.
 */
inline fun Context.getPackageInfoCompat(
    packageName: String? = null,
    flags: Int = 0,
): PackageInfo = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
    packageManager.getPackageInfo(packageName ?: this.packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
}else{
    packageManager.getPackageInfo(packageName ?: this.packageName, flags)
}

inline fun Context.getApplicationInfoCompat(
    packageName: String? = null,
    flags: Int = 0,
): ApplicationInfo = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
    packageManager.getApplicationInfo(packageName ?: this.packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
}else{
    packageManager.getApplicationInfo(packageName ?: this.packageName, flags)
}

/**
 * ApplicationInfo.metaData is null when the manifest declares none, so callers always get a
 * Bundle, possibly empty.
 */
inline fun Context.getMetaData(): Bundle = getApplicationInfoCompat(flags = PackageManager.GET_META_DATA).metaData ?: Bundle()

inline fun JSONObject.toBundle(): Bundle {
    return Bundle().also { bundle ->
        keys().forEach { key ->
            runCatching {
                val objectItem = get(key)
                // Nested objects, arrays and JSONObject.NULL land in the else branch as strings,
                // e.g. {"a":1,"b":[2]} gives Int a=1 and String b="[2]"; a key whose read fails is
                // skipped.
                when(objectItem){
                    is Int -> {
                        bundle.putInt(key, objectItem)
                    }
                    is Long -> {
                        bundle.putLong(key, objectItem)
                    }
                    is Double -> {
                        bundle.putDouble(key, objectItem)
                    }
                    is Float -> {
                        bundle.putFloat(key, objectItem)
                    }
                    is Boolean -> {
                        bundle.putBoolean(key, objectItem)
                    }
                    else -> {
                        bundle.putString(key, objectItem.toString())
                    }
                }
            }
        }
    }
}

inline fun toJson(dataJson: String?): JSONObject {
    // Null, empty or malformed text all yield an empty JSONObject.
    return if(dataJson.isNullOrEmpty()){
        JSONObject()
    }else{
        runCatching {
            JSONObject(dataJson)
        }.getOrElse {
            JSONObject()
        }
    }
}

internal inline fun runOnUiThread(crossinline block: () -> Unit) {
    // Posts to the main looper even when already on the main thread, so the block always runs
    // later, never inline.
    Handler(Looper.getMainLooper()).run {
        post {
            block.invoke()
        }
    }
}

internal inline fun runOnUiThread(delayMillis: Long, crossinline block: () -> Unit) {
    Handler(Looper.getMainLooper()).run {
        postDelayed({
            block.invoke()
        }, delayMillis)
    }
}

inline fun Bundle.toJson(): JSONObject {
    return JSONObject().also { json ->
        keySet().forEach {
            // A value JSONObject rejects is skipped instead of aborting the whole conversion.
            runCatching {
                json.put(it, get(it))
            }
        }
    }
}

/**
 * Empty and unparsable fields are dropped, e.g. "1.5;;x;2" gives [1.5, 2.0].
 */
inline fun String.toDoubleArray() = split(";")
    .filter { it.isNotEmpty() }
    .mapNotNull {
        it.toDoubleOrNull()
    }.toTypedArray()

inline fun asJsonToBundle(dataJson: String?) = toJson(dataJson).toBundle()

inline fun toJsonArray(dataJsonArr: String?): JSONArray =
    if(dataJsonArr.isNullOrEmpty()){
        JSONArray()
    }else{
        runCatching {
            JSONArray(dataJsonArr)
        }.getOrElse {
            JSONArray()
        }
    }

inline fun JSONObject.optOrSetJsonObject(key: String): JSONObject {
    // If the key holds a non-object value, optJSONObject returns null and that value is replaced
    // by the new empty object.
    return optJSONObject(key) ?: JSONObject().also {
        put(key, it)
    }
}

inline fun String.ifNotEmpty(block: String.() -> Unit) {
    if(isNotEmpty()) this.block()
}

inline fun String?.ifNotNullOrEmpty(block: String.() -> Unit) {
    if(isNullOrEmpty().not()) this?.block()
}
