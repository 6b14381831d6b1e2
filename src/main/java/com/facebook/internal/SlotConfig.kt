/*
 * Holds one slot's settings parsed from JSON. A null object or a missing field keeps the defaults:
 * key "7", weight 0, not full screen, click area 0.
 */
package com.facebook.internal

import org.json.JSONObject

class SlotConfig(json: JSONObject? = null) {
    var key = "7"
        private set
    var weight = 0
        private set
    private var fullScreen = false
    var clickArea = 0
        private set

    init {
        json?.apply {
            key = optString("key", "7")
            weight = optInt("weight", 0)
            fullScreen = optBoolean("isFull", false)
            clickArea = optInt("clickArea", 0)
        }
    }
}
