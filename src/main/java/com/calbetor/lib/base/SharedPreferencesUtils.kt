/*
 * Wraps one private preferences file. put only stages values in a single editor shared by all
 * calls, and nothing is saved until commit, which writes synchronously and reports success.
 */
package com.calbetor.lib.base

import android.content.Context

/**
 * One named preferences file, with an editor held for put until commit.
 */
class SharedPreferencesUtils(context: Context, name: String) {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * One editor for the whole life of the object, so every value put before a commit goes out
     * together.
     */
    private val editor = preferences.edit()

    fun get(key: String, def: String): String? = preferences.getString(key, def)

    fun put(key: String, value: String) {
        editor.putString(key, value)
    }

    fun commit(): Boolean = editor.commit()
}
