/*
 * Keeps ad revenue records, purchase counters and cached config text by handing each call straight
 * to AdDataStore or FileHelper. The JSON getters and setters read and write fields of AdDataStore
 * directly. The purchase and LTV counters return the new total after adding. Each read/save pair
 * passes an AdDataStore path to FileHelper, and the reads turn a null result into an empty string.
 */
package com.plugin.analytics

import com.google.analytics.AdDataStore
import com.calbetor.lib.base.FileHelper
import org.json.JSONObject

object SDKData {

    // 设置广告记录事件， eCPM
    fun getAdEcpmRecord(): JSONObject {
        return AdDataStore.ecpmEventData
    }

    /**
     * Replaces the whole stored eCPM record with value, and getAdEcpmRecord returns it from the
     * same AdDataStore field.
     */
    fun setAdEcpmRecord(value:JSONObject){
        AdDataStore.ecpmEventData = value
    }

    // 设置广告记录事件， LTV
    fun getAdLtvRecord(): JSONObject {
        return AdDataStore.adLtvRecord
    }

    fun setAdLtvRecord(value:JSONObject){
        AdDataStore.adLtvRecord = value
    }

    // 设置广告记录事件， firebase
    fun getFirebaseImpressionRecord(): JSONObject {
        // The Firebase impression record is kept in AdDataStore.adTotalPrices, so it is the same
        // field that setFirebaseImpressionRecord writes.
        return AdDataStore.adTotalPrices
    }

    fun setFirebaseImpressionRecord(value:JSONObject){
        AdDataStore.adTotalPrices = value
    }

    // 设置广告记录事件， firebase
    fun getFirebaseImpressionPriceRecord(): Double {
        return AdDataStore.firebaseADImpressTotalPrices
    }

    fun setFirebaseImpressionPriceRecord(r:Double){
        // Overwrites the stored total and does not add to it; a caller that wants a running sum
        // must read it, add, and write it back.
        AdDataStore.firebaseADImpressTotalPrices = r
    }

    fun setAdjustImpressionRecord(value:JSONObject){
        // Writes AdDataStore.adAppsfyerTotalPrices, which getAdjustImpressionRecord below reads
        // back.
        AdDataStore.adAppsfyerTotalPrices = value
    }

    // 设置广告记录事件， facebook
    fun getFacebookImpressionRecord(): JSONObject {
        return AdDataStore.adFacebookTotalPrices
    }

    fun setFacebookImpressionRecord(value:JSONObject){
        AdDataStore.adFacebookTotalPrices = value
    }

    // 设置广告记录事件， adjust
    fun getAdjustImpressionRecord(): JSONObject {
        return AdDataStore.adAppsfyerTotalPrices
    }

    /** ======================= 商店接口 ======================= */
    fun addAndGetPurchaseCount(times:Int):Int {
        return AdDataStore.addPurchaseCount(times)
    }

    fun addAndGetPurchaseSum(inc:Double): Double {
        return AdDataStore.addPurchaseSum(inc)
    }

    fun addAndGetADLtvTotalPrice(inc:Double): Double {
        // Reads, adds and writes back the stored total, then returns the stored value; for
        // example, 1.5 stored with inc 0.25 leaves 1.75 and returns it.
        AdDataStore.adLtvPrice = AdDataStore.adLtvPrice + inc
        return AdDataStore.adLtvPrice
    }

    fun getPurchaseCount():Int{
        return AdDataStore.purchaseCount
    }

    fun setPolicyAge(age:Int) {
        AdDataStore.policyAge = age
    }

    // 读取订单信息缓存
    fun readOrderConfig():String {
        val data:String? = FileHelper.readCfgFile(AdDataStore.idPath)
        // A null from readCfgFile becomes "", so callers get a String in every case.
        return data ?: ""
    }

    // 保存到订单信息缓存
    fun saveOrderConfig(data:String?){
        // data may be null and is passed to saveCfgFile unchanged.
        FileHelper.saveCfgFile(AdDataStore.idPath, data)
    }

    // 已经支付的订单缓存
    fun readPayingCache():String {
        val data:String? = FileHelper.readCfgFile(AdDataStore.localDataPath)
        return data ?: ""
    }

    // 保存支付订单缓存
    fun savePayingCache(data:String?){
        FileHelper.saveCfgFile(AdDataStore.localDataPath, data)
    }

    // 读取商店服务配置
    fun readShopServeConfig():String {
        val data:String? = FileHelper.readCfgFile(AdDataStore.pingPath)
        return data ?: ""
    }

    // 保存商店服务配置
    fun saveShopServeConfig(data:String?){
        FileHelper.saveCfgFile(AdDataStore.pingPath, data)
    }

    fun isOnLinePlay():Boolean{
      return AdDataStore.enabledFlag
    }

    fun readAdConfig():String? {
        // Unlike the file-based reads above, this passes a null result on to the caller.
        return AdDataStore.readAppData()
    }

    fun setFirstPurchaseTracking(enable:Boolean) {
        AdDataStore.firstPurchaseTracking = enable
    }

    fun getFirstPurchaseTracking():Boolean {
        return AdDataStore.firstPurchaseTracking
    }
}
