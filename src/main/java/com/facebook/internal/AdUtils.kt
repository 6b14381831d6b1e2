package com.facebook.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.calbetor.lib.base.ThreadPool
import com.calbetor.lib.base.kotlin.runOnUiThread

fun Context.screenHeightDp(): Int {
    val displayMetrics = resources.displayMetrics
    val density = displayMetrics.density
    return (displayMetrics.heightPixels / density + 0.5).toInt()
}

fun Context.screenWidthDp(): Int {
    val displayMetrics = resources.displayMetrics
    return (displayMetrics.widthPixels / displayMetrics.density + 0.5).toInt()
}

fun Context.screenWidthPx(): Int {
    return resources.displayMetrics.widthPixels
}

fun Context.displayDensity(): Float {
    return resources.displayMetrics.density
}

fun dpToPx(dp: Int): Int {
    val density: Float = AppContextHolder.getAppContext().displayDensity()
    return (dp * density + 0.5).toInt()
}

/** Returns the [index]-th part of a `$`-separated string, or an empty string if there is none. */
fun String.segment(index: Int): String {
    val tokens = split("$")
    return if (index in tokens.indices) tokens[index] else ""
}

fun removeFromParent(view: View?) {
    val parent = view?.parent as? ViewGroup ?: return
    parent.removeView(view)
}

fun showTestPatternIfDebug() {
    if (AdConfig2.getConfig().testDevice) {
        runOnUiThread {
            Toast.makeText(
                AppContextHolder.getAppContext(),
                "Test Pattern",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

fun <T> validateAndShow(
    adObject: T?,
    check: ((T) -> Boolean)? = null,
    show: (T) -> Unit = {},
    error: () -> Unit = {},
) {
    try {
        if (adObject != null && (check == null || check(adObject))) {
            show(adObject)
        } else error()
    } catch (err: Exception) {
        if (AdConfig2.getConfig().testDevice) err.printStackTrace()
        error()
    }
}

fun <T> runInBackground(targetObject: T?, block: (T) -> Unit) {
    if (targetObject == null) return
    ThreadPool.addTask {
        block(targetObject)
    }
}
