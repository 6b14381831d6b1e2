/*
 * Lists the five ad formats, which key the registry's per-type ad table and pick the builder in
 * AdNetworkFactory.createAd. The companion turns configuration keys and numeric ids back into
 * constants.
 */
package com.facebook.internal

/**
 * The ad formats. [key] is the array name under "AdControl" in the ad configuration, [value] the
 * "type" that reports carry, [reportGroup] the "ad_type" sent to Facebook. [fromId] reads the ids
 * that AdController.enableAdWithTypes takes: the declaration order, from 0.
 */
enum class AdType(val key: String, val value: String, private val group: String) {
    Banner("Banner", "banner", "banner"),
    Open("Open", "open", "app_open"),
    Interstitial("Interstitial", "interstitial", "interstitial"),
    RewardVideo("RewardVideo", "reward_video", "rewarded_video"),
    InGame("InGame", "native", "native");

    fun reportGroup(): String = group

    companion object {
        /** Throws for a key that names no type. */
        fun fromKey(key: String): AdType = values().first { it.key == key }

        /**
         * An id outside the range gives null: 3 is RewardVideo, while 5 or -1 is null. Reordering
         * the constants changes what each id means.
         */
        fun fromId(id: Int): AdType? = values().getOrNull(id)
    }
}
