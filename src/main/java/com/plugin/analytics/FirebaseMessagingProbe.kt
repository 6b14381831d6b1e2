/*
 * Returns AppUtil.canGetClass for the FirebaseMessaging class name. FirebaseHelper evaluates it
 * once through lazy.
 */
package com.plugin.analytics

import com.calbetor.lib.base.kotlin.AppUtil

internal object FirebaseMessagingProbe : () -> Boolean {
    override fun invoke(): Boolean =
        AppUtil.canGetClass("com.google.firebase.messaging.FirebaseMessaging")
}
