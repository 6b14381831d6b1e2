/*
 * Turns a JSON ad config into per-type lists of AdInfo, a weighted pool of native templates and
 * global constants. loadConfig applies constants first, then Open ads through the guarded
 * loadOpenAds, then every other type, then templates. Open ads are accepted only until one source
 * yields a non-empty Open list. Other lists and the template pool are appended to on each parse
 * and never cleared.
 */
package com.facebook.internal

import com.plugin.analytics.SDKData
import com.calbetor.lib.base.kotlin.toJson
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

class AdConfigManager {

    /**
     * Becomes true once the Open list is non-empty, after which loadOpenAds ignores every later
     * input.
     */
    private var openAdLoaded = false
    private val nativeTemplates = mutableListOf<SlotConfig>()

    private val adsByType = mutableMapOf<AdType, MutableList<AdInfo>>()

    //region Core
    fun getAllAds(): List<AdInfo> = adsByType.values.flatten()
    //endregion

    //region Public API
    @Synchronized
    fun loadConfig(json: JSONObject) {
        applyConstants(json)
        loadOpenAds(json)
        // Open is filtered out because Open entries may only arrive through loadOpenAds and its
        // openAdLoaded guard.
        parseAdControl(json) { it != AdType.Open }
        parseNativeTemplates(json)
    }

    fun loadLocalConfig() {
        // Reads the stored config but takes only its Open entries, and does nothing once
        // openAdLoaded is set.
        loadOpenAds(toJson(SDKData.readAdConfig()))
    }

    @Synchronized
    fun loadOpenAds(json: JSONObject) {
        if (!openAdLoaded) {
            parseAdControl(json) { it == AdType.Open }
            // If nothing parsed, the flag stays false so a later config can still supply Open ads.
            if (getOrCreateAds(AdType.Open).isNotEmpty())
                openAdLoaded = true
        }
    }
    //endregion

    //region Query
    fun getAdsForType(adType: AdType): List<AdInfo> = adsByType[adType] ?: emptyList()
    //endregion

    //region Helper
    fun getOrCreateAds(adType: AdType): MutableList<AdInfo> {
        return adsByType.getOrPut(adType) { mutableListOf() }
    }
    //endregion

    fun applyConstants(json: JSONObject) {
        val constantCfg = json.optJSONObject("ConfigConstant")
        AppConfig.parseConfig(constantCfg)
    }

    fun parseNativeTemplates(json: JSONObject) {
        runCatching {
            // The key holds a JSON array encoded as a string; a malformed value throws and
            // runCatching ends the loop, keeping templates added before it.
            val array = JSONArray(json.optString("nativeAdTemplate"))
            for (i in 0 until array.length()) {
                val item = SlotConfig(array.getJSONObject(i))
                if (item.weight > 0) nativeTemplates.add(item)
            }
        }
    }

    fun parseAdControl(
        json: JSONObject,
        typeFilter: (AdType) -> Boolean
    ) {
        // A missing AdControl object aborts the whole parse silently, while the inner runCatching
        // skips only the single entry that fails to build.
        runCatching {
            val jo = json.getJSONObject("AdControl")
            val types = jo.keys()
                .asSequence()
                .map { AdType.fromKey(it) }
                .filter(typeFilter)

            for (type in types) {
                // Banners are skipped entirely when the config's closeBanner is on.
                if (AdConfig2.getConfig().closeBanner && type == AdType.Banner) continue
                val array = jo.optJSONArray(type.key)
                if (array == null || array.length() == 0) continue
                val list = getOrCreateAds(type)
                for (i in 0 until array.length()) {
                    runCatching {
                        list.add(AdInfo(type, array.getJSONObject(i)))
                    }
                }
            }
        }
    }

    /**
     * Weighted pick: with weights 3 and 1 the total is 4 and r falls in 1..4; r=3 gives 3-3=0 and
     * returns the first, r=4 gives 1 then 0 and returns the second, so the first wins 3 times in
     * 4.
     */
    fun pickWeightedTemplate(): SlotConfig {
        if (nativeTemplates.size == 0) return SlotConfig()
        if (nativeTemplates.size == 1) return nativeTemplates.first()

        val cumulativeWeight = nativeTemplates
            .map(SlotConfig::weight)
            .reduce(Int::plus)

        var r = Random.nextInt(cumulativeWeight) + 1
        for (template in nativeTemplates) {
            r -= template.weight
            if (r <= 0) return template
        }
        return SlotConfig()
    }
}
