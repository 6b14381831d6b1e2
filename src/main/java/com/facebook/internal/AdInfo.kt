/*
 * Holds one configured ad slot parsed from a JSON object, keeping the channel, id, weight and the
 * price figures used to rank it. The loader sorts slots by the derived price, and adapters set the
 * no-fill flag after a failed load so later passes can skip the slot.
 */
package com.facebook.internal

import java.util.Locale

import org.json.JSONObject

/**
 * 广告下发信息
 * [adType] 广告类型
 * [adName] 渠道名称
 * [adId] 广告id
 * [weight] 权重
 * [ecpm] 服务器配置价格
 * [isNoFill] 是否无填充
 * [dynamicPrice] 动态价格
 * [isCover] 是否覆盖
 * [channelName] 渠道名称
 * [cachePrice] 缓存价格
 * [loaderName] 加载器名称
 */
class AdInfo(val adType: AdType, json: JSONObject) {
    var adName: String = ""
    var adId: String = ""
    var weight: Int = 0
    var ecpm: Double = 0.0
    var dynamicPrice = -1.0
        internal set
    var isCover: Boolean = true
    val channel: AdNetwork
    val channelName: String
    var cachePrice: Double = -1.0
    var isNoFill: Boolean = false
        internal set
    var loaderName: String = "default"
        internal set

    /**
     * Each field initializer is replaced here by the JSON value, and optBoolean gives false when
     * the Cover key is absent.
     */
    init {
        adName = json.optString("channel")
        adId = json.optString("adID")
        weight = json.optInt("weight")
        ecpm = json.optDouble("ecpm", 0.0)
        loaderName = json.optString("loader")
        dynamicPrice = json.optDouble("price", -1.0)
        isCover = json.optBoolean("Cover")
        // The network enum comes from the channel string, and channelName is its lowercased enum
        // name.
        channel = AdNetwork.fromChannel(adName)
        channelName = channel.name.lowercase()
    }

    /**
     * A non-negative cache price wins, then a non-negative dynamic price, then ecpm; with
     * cachePrice -1.0, dynamicPrice 2.5 and ecpm 1.0 the price is 2.5.
     */
    val price: Double get() = if (cachePrice >= 0) cachePrice else if (dynamicPrice >= 0.0) dynamicPrice else ecpm

    override fun toString(): String {
        return "AdInfoData(adType=$adType, adName='$adName', adId='$adId', weight=$weight, ecpm=$ecpm, loaderName='$loaderName', dynamicPrice=$dynamicPrice, cover=$isCover, channelName='$channel', cachePrice=$cachePrice, isNoFill=$isNoFill)"
    }


}
