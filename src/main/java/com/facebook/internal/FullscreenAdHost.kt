/*
 * Base host for fullscreen ads that exposes the app context, top activity and shared ad container,
 * with empty tick callbacks for subclasses to override.
 */
package com.facebook.internal

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout

open class FullscreenAdHost : LifecycleObserver, AdLifecycleListener {

    val appContext: Context get() = AppContextHolder.getAppContext()
    val activity: Activity get() = AppContextHolder.getTopActivity()

    val adLayout: RelativeLayout
        get() {
            // adContainer is set elsewhere during init; reading adLayout before that throws
            // instead of returning null.
            if (AdManager.adContainer == null) throw RuntimeException("call init before use ad")
            return AdManager.adContainer!!
        }

    override fun onOnlinePlayTick() {}

    override fun onTick() {}
}
