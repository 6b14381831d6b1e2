/*
 * Returns AppUtil.canGetClass for the FirebaseApp class name, used lazily by FirebaseHelper.
 */
package com.plugin.analytics

import com.calbetor.lib.base.kotlin.AppUtil

internal object FirebaseAppProbe : () -> Boolean {
    override fun invoke(): Boolean = AppUtil.canGetClass("com.google.firebase.FirebaseApp")
}
