package com.plugin.sdk

import android.app.Activity
import com.facebook.internal.b2
import com.facebook.internal.h_2
import com.facebook.internal.k_2
import com.facebook.internal.l_2
import com.facebook.internal.r4
import kotlin.jvm.JvmStatic

/**
 * 广告SDK 外部接口。
 */
object AdController {

    const val ADPOS_BOTTOM = "bottom"
    const val ADPOS_TOP = "top"
    const val ADPOS_NONE = "none"

    /**
     * Holds the activity given to init for the lifetime of this object. A later init replaces it.
     */
    var currentActivity: Activity? = null
        private set

    @JvmStatic
    fun enableAdWithTypes(adTypes: String?) {
        // adTypes is passed through unchanged, null included.
        h_2.a_9.a(adTypes)
    }

    // 是否告知用户
    @JvmStatic
    fun isShowForm(): Boolean {
        return b2.a_6.a_8()
    }

    @JvmStatic
    fun getFormStatus(): Int {
        return b2.a_6.a_9()
    }

    // 加载form
    @JvmStatic
    fun loadForm(listener: OnCMPListener) {
        b2.a_6.a(listener)
    }

    @JvmStatic
    fun showForm() {
        b2.a_6.e()
    }

    @JvmStatic
    fun resetForm(){
        b2.a_6.c()
    }

    @JvmStatic
    fun setPersonalizedAds(enable: Boolean) {
        r4.a.a(enable)
    }

    @JvmStatic
    fun init(activity: Activity, config: SDKConfig?) {
        // Set before the SDK calls, so currentActivity is already this activity while they run.
        // Only init changes it, and it stays null until init is called.
        currentActivity = activity
        // 初始化SDK
        h_2.a_9.a(activity, config)
        // 更新协议信息
        b2.a_6.a_7()
    }

    @JvmStatic
    fun isRewardVideoReady():Boolean {
        // The five readiness checks differ only in the k_2 value passed.
        return h_2.a_9.a_11(k_2.RewardVideo)
    }

    @JvmStatic
    fun isInterstitialReady():Boolean {
        return h_2.a_9.a_11(k_2.Interstitial)
    }

    @JvmStatic
    fun isBannerReady():Boolean{
        return h_2.a_9.a_11(k_2.Banner)
    }

    @JvmStatic
    fun isInGameAdsReady():Boolean{
        return h_2.a_9.a_11(k_2.InGame)
    }

    @JvmStatic
    fun isOpenAdsReady():Boolean{
        return h_2.a_9.a_11(k_2.Open)
    }

    // Banner高度
    @JvmStatic
    fun getBannerHeight():Int {
        return l_2.a_7.a_10()
    }

    // 最近一次广告展示的价格
    @JvmStatic
    fun getAdEcpmFromUser(): Double {
        return l_2.a_7.c_8()
    }

    // 展示广告
    @JvmStatic
    fun showRewardVideo(localPosition:String?) {
        h_2.a_9.e(localPosition)
    }

    @JvmStatic
    fun showOpenAds(localPosition:String?) {
        h_2.a_9.d(localPosition)
    }

    @JvmStatic
    fun showInGameAds(localPosition:String?, preference:String?) {
        h_2.a_9.a(localPosition, preference)
    }

    @JvmStatic
    fun showInterstitial(localPosition:String?) {
        h_2.a_9.c(localPosition)
    }

    @JvmStatic
    fun showBanner(adPos:String?) {
        h_2.a_9.b(adPos)
    }

    @JvmStatic
    fun hideBanner() {
        h_2.a_9.l()
    }

    @JvmStatic
    fun hideInGameAds() {
        h_2.a_9.m()
    }
}
