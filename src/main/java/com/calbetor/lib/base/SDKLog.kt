/*
 * Writes debug-level logcat entries whose tag carries the prefix, with the current thread's name
 * in front of the message; OkHttp thread names are cut to their first word.
 */
package com.calbetor.lib.base

import android.util.Log

object SDKLog {

    fun d(prefix: String? = null, message: Any? = null) {
        Log.d("SDK_${prefix}", formatMessage(message))
    }

    fun w(prefix: String? = null, message: Any? = null) {
        Log.d("_SDK_${prefix}", formatMessage(message))
    }

    private fun formatMessage(message: Any?): String {
        var current = Thread.currentThread().name

        if (current.startsWith("okhttp", true)) {
            current = current.split(" ").first()
        }

        return "($current) $message"
    }
}
