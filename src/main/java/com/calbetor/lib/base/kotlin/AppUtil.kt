/*
 * Gathers app, device and system facts, reading most of them through appContext, its package info
 * or manifest meta-data. Many lookups catch failures and return a fallback instead of throwing,
 * such as 0, an empty string, the package name or the current time. The advertising ID is cached
 * in advertisingId. requestAdvertisingIdSync fills it on the calling thread. requestAdvertisingId
 * runs the same fetch as a ThreadPool task and passes the result to a listener. getAdvertisingId
 * only reads the cache, so it stays null until one of those fetches succeeds.
 */
package com.calbetor.lib.base.kotlin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.calbetor.lib.base.OnCallBackListener
import com.calbetor.lib.base.ThreadPool
import com.calbetor.lib.base.Tools
import com.calbetor.lib.base.appContext
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object AppUtil {

    /**
     * Cached advertising ID. A failed fetch writes null here, so the next request tries again.
     */
    private var advertisingId: String? = null

    /**
     * Runs the blocking fetch on whatever thread calls it; requestAdvertisingId calls it from
     * inside a ThreadPool task.
     */
    private fun notifyAdvertisingId(listener: OnCallBackListener?) {
        val result = requestAdvertisingIdSync()
        listener?.onCallBack(result)
    }

    @JvmStatic
    fun canGetClass(className: String?): Boolean {
        // Null or empty names are rejected before Class.forName, and any load failure, not only a
        // missing class, gives false.
        if (className.isNullOrEmpty()) return false
        return runCatching { Class.forName(className) }.isSuccess
    }

    @JvmStatic
    fun getAdvertisingId(): String? {
        return advertisingId
    }

    @JvmStatic
    fun getAppVersionCode(): Int {
        return runCatching {
            appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionCode
        }.getOrElse {
            0
        }
    }

    @JvmStatic
    fun getAppVersionName(): String? {
        return runCatching {
            appContext.getPackageInfoCompat().versionName
        }.getOrElse {
            ""
        }
    }

    @JvmStatic
    fun getCurrentProcessName(): String {
        // 9.0
        if (Build.VERSION.SDK_INT >= 28) {
            // On older versions the name is read from /proc/<pid>/cmdline instead.
            return Application.getProcessName()
        }

        return try {
            val file = File("/proc/${android.os.Process.myPid()}/cmdline")
            val reader = BufferedReader(FileReader(file))
            val string = reader.readLine()
            // cmdline ends with NUL separators, which fall under the trim's "<= ' '" test and are
            // removed.
            val processName = string.trim { it <= ' ' }
            reader.close()
            processName
        } catch (e: Exception) {
            // Any read failure falls back to the package name, which is the default name of the
            // app's main process.
            appContext.packageName
        }
    }

    @JvmStatic
    fun getDateGapCount(date1: Long, date2: Long): Int {
        // A zero date1 returns 1 without comparing any dates.
        if (date1 == 0L) return 1
        val cal1 = Calendar.getInstance()
        cal1.time = Date(date1)
        cal1[Calendar.HOUR_OF_DAY] = 0
        cal1[Calendar.MINUTE] = 0
        cal1[Calendar.SECOND] = 0
        cal1[Calendar.MILLISECOND] = 0
        val cal2 = Calendar.getInstance()
        cal2.time = Date(date2)
        cal2[Calendar.HOUR_OF_DAY] = 0
        cal2[Calendar.MINUTE] = 0
        cal2[Calendar.SECOND] = 0
        cal2[Calendar.MILLISECOND] = 0
        // Both times are cut to local midnight, so this counts calendar days. For example, 23:00
        // and 01:00 on the next day give 1. The result is negative when date2 falls on an earlier
        // day.
        // Rounded: across a daylight saving change the span is an hour short of or over whole days.
        return Math.round((cal2.time.time - cal1.time.time) / (1000.0 * 60 * 60 * 24)).toInt()
    }


    @JvmStatic
    fun getDeviceOS(): String {
        // Harmony is checked before Amazon, so a device that matches both reports Harmony.
        return when {
            isHarmonyOS() -> "Harmony"
            isFireOS() -> "Amazon"
            else -> "Android"
        }
    }

    @JvmStatic
    fun getFirstInstallTime(): Long {
        return try {
            appContext.getPackageInfoCompat().firstInstallTime
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    @JvmStatic
    fun getLaunchClassName(): String {
        return runCatching {
            appContext.packageManager.getLaunchIntentForPackage(
                appContext.packageName
            )?.component?.className.orEmpty()
        }.getOrElse {
            ""
        }
    }

    @JvmStatic
    fun getMetaBoolean(key: String, defValue: Boolean = false): Boolean {
        return appContext.getMetaData().getBoolean(key, defValue)
    }

    @JvmStatic
    fun getMetaInt(key: String, defValue: Int = 0): Int {
        return appContext.getMetaData().getInt(key, defValue)
    }

    @JvmStatic
    fun getMetaString(key: String, default: String = ""): String {
        return appContext.getMetaData().getString(key, default)
    }

    @JvmStatic
    fun getPhoneBrand(): String {
        // Lowercased with Locale.ROOT so that isFireOS's "amazon" match does not depend on the
        // device locale.
        return Build.MANUFACTURER.lowercase(Locale.ROOT)
    }

    @JvmStatic
    fun getPluginVersionCode(): Int {
        // Read from manifest meta-data; it falls back to 1 here and to "1.0.0" for the name when
        // the key is absent.
        return getMetaInt("cccccccc", 1)
    }

    @JvmStatic
    fun getPluginVersionName(): String {
        return getMetaString("vvvvvvvv", "1.0.0")
    }

    @JvmStatic
    fun getSignature(): String {
        var result = ""
        try {
            // Only the first signature is hashed, via its hex char string. Any failure, including
            // an empty signatures array, leaves the empty string.
            result = getMD5(appContext.getPackageInfoCompat(flags = PackageManager.GET_SIGNATURES).signatures[0].toCharsString())
        } catch (e: Exception) {
        }
        return result
    }

    @JvmStatic
    fun getSystemLanguage(): String {
        // From API 24 the first entry of the user's locale list is used.
        val defaultLocale = if (Build.VERSION.SDK_INT >= 24) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }
        return defaultLocale.language
    }

    @JvmStatic
    fun gotoUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK allows starting an activity from a non-Activity context. Failures such as
            // no app handling the URL are ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun inProcess(processName: String): Boolean {
        return getCurrentProcessName() == processName
    }

    @JvmStatic
    fun isAppInstalled(applicationId: String?) = applicationId != null && try {
        appContext.getPackageInfoCompat(applicationId)
        true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun isFireOS(): Boolean {
        return getPhoneBrand().contains("amazon")
    }

    @JvmStatic
    fun isHarmonyOS(): Boolean {
        // Any non-null, non-empty output from the getprop query through Tools.exec counts as
        // HarmonyOS.
        return !Tools.exec("getprop hw_sc.build.platform.version").isNullOrEmpty()
    }

    @JvmStatic
    fun isPortrait(activity: Activity): Boolean {
        return activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    @JvmStatic
    fun requestAdvertisingId(listener: OnCallBackListener?) {
        // The listener is called inside the queued task, so it runs wherever ThreadPool runs that
        // task.
        ThreadPool.addTask {
            notifyAdvertisingId(listener)
        }
    }

    @JvmStatic
    fun requestAdvertisingIdSync(): String? {
        // The cache is used only when it is non-empty, so a null or empty ID triggers a new fetch
        // on every call.
        if (!advertisingId.isNullOrEmpty()) return advertisingId
        advertisingId = runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
        }.getOrElse {
            null
        }
        return advertisingId
    }

    fun getAppIcon(): Bitmap? {
        return runCatching {
            // A null icon returns null from getAppIcon directly; this is a non-local return out of
            // the inline runCatching.
            val drawable = appContext.applicationInfo.loadIcon(appContext.packageManager) ?: return null

            // Adaptive icons (API 26+) are drawn onto a new ARGB_8888 bitmap at their intrinsic
            // size. Other icons are cast to BitmapDrawable, and a failed cast yields null through
            // getOrNull.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable is android.graphics.drawable.AdaptiveIconDrawable) {
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            } else (drawable as android.graphics.drawable.BitmapDrawable).bitmap
        }.getOrNull()
    }

    fun getCurrentTimeZone(): Int {
        val tz = Calendar.getInstance(Locale.getDefault())
        // ZONE_OFFSET leaves out daylight saving, and integer division truncates toward zero. So
        // UTC+5:30 gives 5, and UTC-3:30 gives -12600000/60/60/1000 = -3.
        return tz.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000
    }

    fun getPhoneModel(): String {
        return Build.MODEL
    }

    fun getSysVersion(): String {
        return Build.VERSION.RELEASE
    }

    @JvmStatic
    fun getMD5(value: String?): String {
        if (value == null) return ""

        return try {
            val messageDigest = MessageDigest.getInstance("MD5")
            // toByteArray encodes with UTF-8, the Kotlin default.
            messageDigest.update(value.toByteArray())
            val buffer = StringBuffer()
            val bytes = messageDigest.digest()
            bytes.indices.forEach {
                var b = bytes[it].toInt()
                // Maps the signed byte into 0..255; for example, -1 becomes 255, which is "ff".
                if (b < 0) b += 256
                // Adds a leading zero below 16 so that every byte gives two hex digits; for
                // example, 10 becomes "0a".
                if (b < 16) buffer.append("0")
                buffer.append(java.lang.Integer.toHexString(b))
            }

            buffer.toString()
        } catch (exception: Exception) {
            ""
        }
    }
}
