/*
 * Exposes static ad and consent entry points, marked JvmStatic so Java callers can use them, and
 * forwards each call to AdManager, ConsentManager, ConsentPolicy or AppConfig. init stores the
 * activity, starts AdManager with it and the config, and then requests a consent update. The
 * readiness, show and hide calls map one-to-one onto AdManager methods with a fixed AdType or a
 * position string.
 */
package com.plugin.sdk

import android.app.Activity
import com.facebook.internal.AdManager
import com.facebook.internal.AdType
import com.facebook.internal.AppConfig
import com.facebook.internal.ConsentManager
import com.facebook.internal.ConsentPolicy
import kotlin.jvm.JvmStatic

/**
 * 广告SDK 外部接口。
 */
object AdController {

    const val ADPOS_BOTTOM = "bottom"
    const val ADPOS_TOP = "top"
    const val ADPOS_NONE = "none"

    /**
     * Assigned only in init, so it stays null until init has run, and callers outside this object
     * can only read it.
     */
    var currentActivity: Activity? = null
        private set

    @JvmStatic
    fun enableAdWithTypes(adTypes: String?) {
        AdManager.loadAdsForPlacement(adTypes)
    }

    // 是否告知用户
    @JvmStatic
    fun isShowForm(): Boolean {
        // Returns ConsentManager.hasConsent() unchanged.
        return ConsentManager.hasConsent()
    }

    @JvmStatic
    fun getFormStatus(): Int {
        return ConsentManager.consentStatus
    }

    // 加载form
    @JvmStatic
    fun loadForm(listener: OnCMPListener) {
        // Only registers the listener; no form load is started here.
        ConsentManager.setListener(listener)
    }

    @JvmStatic
    fun showForm() {
        ConsentManager.showPrivacyOptions()
    }

    @JvmStatic
    fun resetForm(){
        ConsentManager.resetConsent()
    }

    @JvmStatic
    fun setPersonalizedAds(enable: Boolean) {
        // enable is passed unchanged to ConsentPolicy.applyPolicyAge.
        ConsentPolicy.applyPolicyAge(enable)
    }

    @JvmStatic
    fun init(activity: Activity, config: SDKConfig?) {
        currentActivity = activity
        // 初始化SDK
        AdManager.start(activity, config)
        // 更新协议信息
        ConsentManager.requestConsentUpdate()
    }

    @JvmStatic
    fun isRewardVideoReady():Boolean {
        // The five readiness checks differ only in the AdType value passed.
        return AdManager.tryShowAd(AdType.RewardVideo)
    }

    @JvmStatic
    fun isInterstitialReady():Boolean {
        return AdManager.tryShowAd(AdType.Interstitial)
    }

    @JvmStatic
    fun isBannerReady():Boolean{
        return AdManager.tryShowAd(AdType.Banner)
    }

    @JvmStatic
    fun isInGameAdsReady():Boolean{
        return AdManager.tryShowAd(AdType.InGame)
    }

    @JvmStatic
    fun isOpenAdsReady():Boolean{
        return AdManager.tryShowAd(AdType.Open)
    }

    // Banner高度
    @JvmStatic
    fun getBannerHeight():Int {
        return AppConfig.getAdaptiveBannerHeight()
    }

    // 最近一次广告展示的价格
    @JvmStatic
    fun getAdEcpmFromUser(): Double {
        return AppConfig.currentPrice
    }

    // 展示广告
    @JvmStatic
    fun showRewardVideo(localPosition:String?) {
        AdManager.showRewardVideo(localPosition)
    }

    @JvmStatic
    fun showOpenAds(localPosition:String?) {
        AdManager.showOpenAd(localPosition)
    }

    @JvmStatic
    fun showInGameAds(localPosition:String?, preference:String?) {
        AdManager.showInGameAd(localPosition, preference)
    }

    @JvmStatic
    fun showInterstitial(localPosition:String?) {
        AdManager.showInterstitial(localPosition)
    }

    @JvmStatic
    fun showBanner(adPos:String?) {
        // Showing a banner only sets its position, using the adPos string as given, for example
        // ADPOS_BOTTOM.
        AdManager.setPosition(adPos)
    }

    @JvmStatic
    fun hideBanner() {
        // The banner is paused through pauseBanner, and showBanner is the call that positions it
        // again.
        AdManager.pauseBanner()
    }

    @JvmStatic
    fun hideInGameAds() {
        AdManager.pauseInGameAds()
    }
}
