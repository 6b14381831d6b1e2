package com.plugin.analytics

import com.google.analytics.h_2
import com.calbetor.lib.base.FileHelper
import org.json.JSONObject

object SDKData {

    // 设置广告记录事件， eCPM
    fun getAdEcpmRecord(): JSONObject {
        return h_2.a_8.a_7()
    }

    fun setAdEcpmRecord(value:JSONObject){
        h_2.a_8.b(value)
    }

    // 设置广告记录事件， LTV
    fun getAdLtvRecord(): JSONObject {
        return h_2.a_8.b()
    }

    fun setAdLtvRecord(value:JSONObject){
        h_2.a_8.c(value)
    }

    // 设置广告记录事件， firebase
    fun getFirebaseImpressionRecord(): JSONObject {
        return h_2.a_8.e_5()
    }

    fun setFirebaseImpressionRecord(value:JSONObject){
        h_2.a_8.f(value)
    }

    // 设置广告记录事件， firebase
    fun getFirebaseImpressionPriceRecord(): Double {
        return h_2.a_8.b_5()
    }

    fun setFirebaseImpressionPriceRecord(r:Double){
        // b is overloaded on h_2.a_8. The Double here, the JSONObject in setAdLtvRecord and the
        // Int in setPolicyAge each pick a different overload, so changing a parameter type changes
        // which one runs.
        h_2.a_8.b(r)
    }

    fun setAdjustImpressionRecord(value:JSONObject){
        h_2.a_8.d(value)
    }

    // 设置广告记录事件， facebook
    fun getFacebookImpressionRecord(): JSONObject {
        return h_2.a_8.d()
    }

    fun setFacebookImpressionRecord(value:JSONObject){
        h_2.a_8.e(value)
    }

    // 设置广告记录事件， adjust
    fun getAdjustImpressionRecord(): JSONObject {
        return h_2.a_8.c_5()
    }

    /** ======================= 商店接口 ======================= */
    fun addAndGetPurchaseCount(times:Int):Int {
        return h_2.a_8.a(times)
    }

    fun addAndGetPurchaseSum(inc:Double): Double {
        return h_2.a_8.a(inc)
    }

    fun addAndGetADLtvTotalPrice(inc:Double): Double {
        // Reads, adds and writes, then reads back, so the returned total is what the store holds
        // after the write. For example, 1.5 stored plus 0.25 returns 1.75.
        h_2.a_8.a_9(h_2.a_8.a_8() + inc)
        return h_2.a_8.a_8()
    }

    fun getPurchaseCount():Int{
        return h_2.a_8.c()
    }

    fun setPolicyAge(age:Int) {
        h_2.a_8.b(age)
    }

    // 读取订单信息缓存
    fun readOrderConfig():String {
        val data:String? = FileHelper.readCfgFile(h_2.a_8.h())
        // A null read becomes "", so a missing file and an empty one look the same to callers. The
        // same holds for the other two read methods.
        return data ?: ""
    }

    // 保存到订单信息缓存
    fun saveOrderConfig(data:String?){
        // data is passed through as given, including null.
        FileHelper.saveCfgFile(h_2.a_8.h(), data)
    }

    // 已经支付的订单缓存
    fun readPayingCache():String {
        val data:String? = FileHelper.readCfgFile(h_2.a_8.i())
        return data ?: ""
    }

    // 保存支付订单缓存
    fun savePayingCache(data:String?){
        FileHelper.saveCfgFile(h_2.a_8.i(), data)
    }

    // 读取商店服务配置
    fun readShopServeConfig():String {
        val data:String? = FileHelper.readCfgFile(h_2.a_8.j())
        return data ?: ""
    }

    // 保存商店服务配置
    fun saveShopServeConfig(data:String?){
        FileHelper.saveCfgFile(h_2.a_8.j(), data)
    }

    fun isOnLinePlay():Boolean{
      return h_2.a_8.d_5()
    }

    fun readAdConfig():String? {
        return h_2.a_8.l()
    }

    fun setFirstPurchaseTracking(enable:Boolean) {
        h_2.a_8.a(enable)
    }

    fun getFirstPurchaseTracking():Boolean {
        return h_2.a_8.a_6()
    }
}
