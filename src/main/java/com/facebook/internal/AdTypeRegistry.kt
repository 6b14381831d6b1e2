/*
 * Keeps the set of enabled ad types, filled either once with four defaults or from JSON arrays of
 * type ids. A type counts as disabled exactly when it is absent from that set.
 */
package com.facebook.internal

import org.json.JSONArray

class AdTypeRegistry {
    private val types = mutableSetOf<AdType>()
    private var allowAll = true

    fun addDefaultTypes() {
        // Defaults are added at most once, and never after a JSON array has parsed.
        if (!allowAll) return
        allowAll = false
        types += AdType.Interstitial
        types += AdType.Banner
        types += AdType.RewardVideo
        types += AdType.InGame
    }

    fun parseTypes(arr: String?): Set<AdType> {
        val out = mutableSetOf<AdType>()
        try {
            val json = JSONArray(arr)
            // The flag is cleared only after the string parses as an array, so a malformed or null
            // input leaves the defaults still addable.
            if (allowAll) allowAll = false
            for (i in 0 until json.length()) {
                // Entries that are not integers are read as -1; any id that fromId maps to null is
                // skipped.
                val type = AdType.fromId(json.optInt(i, -1))
                // only newly registered types are returned
                if (type != null && !types.contains(type)) {
                    types.add(type)
                    out.add(type)
                }
            }
        } catch (ignored: Exception) {
        }
        return out
    }

    fun isTypeDisabled(type: AdType): Boolean {
        return !types.contains(type)
    }
}
