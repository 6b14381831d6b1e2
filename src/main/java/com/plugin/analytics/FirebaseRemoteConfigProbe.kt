/*
 * Returns AppUtil.canGetClass for the FirebaseRemoteConfig class name. FirebaseHelper evaluates it
 * once through its lazy property.
 */
package com.plugin.analytics

import com.calbetor.lib.base.kotlin.AppUtil

internal object FirebaseRemoteConfigProbe : Function0<Boolean> {
    override fun invoke(): Boolean {
        return AppUtil.canGetClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
    }
}
