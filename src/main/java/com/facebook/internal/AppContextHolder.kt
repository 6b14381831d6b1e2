/*
 * Keeps the application Context and exposes AdController's current Activity.
 */
package com.facebook.internal

import android.app.Activity
import android.content.Context
import com.plugin.sdk.AdController

object AppContextHolder {

    /**
     * Because this is lateinit, calling getAppContext before setAppContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adContext: Context

    fun setAppContext(context: Context) {
        adContext = context
    }

    fun getAppContext(): Context {
        return adContext
    }

    fun getTopActivity(): Activity {
        if(AdController.currentActivity == null){
            throw RuntimeException("Call attachActivity in onCreate")
        }

        return AdController.currentActivity!!
    }
}
