/*
 * Reports the safe top and bottom insets of the display cutout on an activity's window as one
 * string.
 */
package com.calbetor.lib.base

import android.app.Activity
import android.os.Build

object NotchUtils {
    /** The display cutout's top and bottom insets in px as "top/bottom"; "0/0" without a cutout. */
    @JvmStatic
    fun getDisplayMargin(activity: Activity): String {
        // Before API 28 the cutout is not read at all, and rootWindowInsets is null while the
        // decor view is not attached; both cases give 0/0.
        val cutout = if (Build.VERSION.SDK_INT >= 28) activity.window.decorView.rootWindowInsets?.displayCutout else null
        return "${cutout?.safeInsetTop ?: 0}/${cutout?.safeInsetBottom ?: 0}"
    }
}
