/*
 * Starts the library when the system creates this provider. onCreate stores the application in
 * three context holders, then starts AnalyticsManager and initTgaAnalytics. Every data method does
 * nothing and returns null or 0.
 */
package com.google.analytics

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.calbetor.lib.base.appContext
import com.facebook.internal.AppContextHolder

/**
 * The library's start: the system creates this provider, declared in the library's manifest, when
 * the host app's process starts, before Application.onCreate. It holds no data.
 */
class StartProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The application context is taken and stored in all three holders before
        // AnalyticsManager.init and initTgaAnalytics run.
        val application = context!!.applicationContext as Application
        appContext = application
        analyticContext = application
        AppContextHolder.setAppContext(application)
        AnalyticsManager.init(application)
        AnalyticsManager.initTgaAnalytics()
        // Returning true tells the system the provider loaded.
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
