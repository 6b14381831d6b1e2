/*
 * Keeps a single ad layer over one activity: it adds a full-screen container, loads each ad type
 * through a loader, picks the best ready ad from a pool when a show call arrives, and rotates
 * banners on timer ticks. start must run first. It stores the config, adds the container,
 * registers for lifecycle and timer callbacks, tries an open ad from local config, and then
 * requests remote config. The callback for that config reloads every type. OnDestroy calls reset,
 * which clears all of this state so start can run again. Each show method reports the need, shows
 * a ready ad if the pool has one, and otherwise starts a load.
 */
package com.facebook.internal

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.plugin.analytics.SDKBridge
import com.plugin.sdk.AdController
import com.plugin.sdk.SDKConfig
import com.calbetor.lib.base.NotchUtils
import com.calbetor.lib.base.kotlin.AppUtil
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object AdManager : EventDispatcher, AdLifecycleListener {

    // 广告展示容器
    var adContainer: RelativeLayout? = null
        private set

    // 是否正在请求广告配置
    private val requesting = AtomicBoolean(false)

    // 是否已启动
    private var started = false

    // 当前展示的Banner类型广告（当前显示的横幅广告）
    private var currentBanner: BaseAdController? = null

    // 禁止开屏广告
    private var suppressOpen = false

    // 是否允许展示 Banner 广告
    private var ready = false

    // 轮询次数计数器
    private var bannerCount = 0

    // 广告展示位置（默认无位置）
    private var position = AdController.ADPOS_NONE

    /**
     * 设置广告的展示位置
     * 当前 Banner 已加载则按新位置展示，否则隐藏
     */
    fun setPosition(pos: String?) {
        // A null argument becomes ADPOS_NONE, so position and getPosition are never null.
        position = pos ?: AdController.ADPOS_NONE
        currentBanner?.let {
            // A loaded banner is shown again at once with the new position. A banner that is not
            // loaded is hidden, so it does not stay at the old spot.
            if (it.isLoaded()) {
                it.prepareWithArgs(position)
            } else {
                it.onHide()
            }
        }
        // ready is set last and without any condition. The first call, or the first call after
        // pauseBanner or reset, is what lets rotateBanner show banners on later ticks.
        ready = true
    }

    fun getPosition(): String = position

    // 广告配置管理
    val configManager = AdConfigManager()

    // 广告池（管理所有广告类型的广告对象）
    val adPool = AdNetworkRegistry()

    // 频率限制器管理（管理广告类型的频率限制）
    private val frequencyCap = AdTypeRegistry()

    // 广告加载器
    private val adLoader = AdSpotManager()


    /**
     * 重置并加载所有广告，禁用开屏时跳过开屏广告
     */
    private fun resetAndLoadAll() {
        // 加载所有类型的广告
        adPool.loadAllAdapters()
        // Walks every AdType in declaration order. Open is skipped only when showOpenAdIfReady has
        // already started an open load from local config, so the reload after remote config does
        // not start a second one.
        AdType.values().forEach {
            if (it == AdType.Open && suppressOpen) {
                // 禁用了开屏广告时跳过开屏广告
                return@forEach
            }
            // 加载每个广告类型的广告
            loadAd(it)
        }
    }

    /**
     * 加载开屏广告
     */
    private fun showOpenAdIfReady() {
        configManager.loadLocalConfig()
        // With no open ads in local config, suppressOpen stays false, so the later remote-config
        // pass loads Open like every other type.
        if (configManager.getAdsForType(AdType.Open).isEmpty()) return
        suppressOpen = true
        adPool.loadAllAdapters()
        // 本地配置中有开屏广告时加载开屏广告
        loadAd(AdType.Open)
    }

    /**
     * 轮播显示不同的banner广告
     * 轮询次数未达到配置值时，继续展示当前广告
     */
    private fun rotateBanner() {
        // Nothing rotates until setPosition has run. pauseBanner and reset turn this off again.
        if (!ready) return

        // 当前有 Banner 且轮询次数未达到配置值时，只计数不切换
        if (currentBanner != null &&
            bannerCount < AppConfig.bannerTimeCd
        ) {
            // Counts ticks while a banner is shown. With bannerTimeCd = 3, ticks move the count to
            // 1, 2 and 3. At 3 the bid is reset and a new load starts. On the next tick 3 < 3
            // fails, so control falls through to selecting a banner.
            bannerCount++
            // 当轮询次数达到配置值时，重置当前 Banner 广告并触发加载
            if (bannerCount >= AppConfig.bannerTimeCd) {
                currentBanner?.onBidReset()
                loadAd(AdType.Banner)
            }
            return
        }
        // 选取可用的 Banner 广告
        val next = adPool.selectBestAd(AdType.Banner)
        // If no banner is ready, the current one keeps showing while a load is started. The count
        // is not reset, so the next tick tries selection again.
        if (next == null) {
            loadAd(AdType.Banner)
            return
        }
        // 当前广告不等于下一个广告对象，那就隐藏当前广告，引用置为 null
        if (next != currentBanner) {
            currentBanner?.onHide()
            currentBanner?.onBidReset()
            currentBanner = null
        }
        // 重置轮询次数
        bannerCount = 0
        if (ready) {
            (next.apply { currentBanner = this }).prepareWithArgs(position)
        }
    }


    /**
     * 重置广告状态、清空资源
     */
    private fun reset() {
        // Clearing started and requesting lets a later start run in full and send a new config
        // request.
        started = false
        suppressOpen = false
        requesting.set(false)
        ready = false
        bannerCount = 0
        position = AdController.ADPOS_NONE
        currentBanner?.onHide()
        currentBanner = null
        // 移除广告容器
        removeFromParent(adContainer)
        adContainer = null
        CallbackDispatcher.clearListeners()
    }

    /**
     * 暂停banner广告的展示
     */
    fun pauseBanner() {
        // Clearing ready also stops rotateBanner until setPosition is called again.
        ready = false
        currentBanner?.onHide()
    }

    /**
     * 隐藏所有游戏内广告
     */
    fun pauseInGameAds() {
        adPool.getAdsByType(AdType.InGame)
            .forEach { it.onHide() }
    }

    /**
     * Clears the request flag before loading the new config, so a later requestAdConfig can go
     * out. It then reloads every type against that config.
     */
    private object AdConfigCallback : (JSONObject) -> Unit {
        override fun invoke(response: JSONObject) {
            requesting.set(false)
            configManager.loadConfig(response)
            resetAndLoadAll()
        }
    }

    /**
     * 请求广告配置信息
     */
    private fun requestAdConfig() {
        // compareAndSet lets only one request be in flight. The flag is cleared only by this
        // callback or by reset, so while a reply is outstanding, further calls do nothing.
        if (requesting.compareAndSet(false, true)) {
            SDKBridge.requestAdConfig(
                AdConfig2.getConfig().useTestServer,
                AdConfig2.getConfig().tags,
                AdConfigCallback
            )
        }
    }


    /**
     * 展示插屏广告
     *
     * @param scene 广告场景或上下文信息，默认 "unknown"
     */
    fun showInterstitial(scene: String?) {
        // 上报需要展示广告
        AdAnalyticsReporter.reportNeedShow(AdType.Interstitial, scene ?: "unknown")
        // 1.根据广告类型优先级获取可用广告
        adPool.selectBestAd(AdType.Interstitial)?.let {
            // 完成预加载后的展示
            it.setScene(scene ?: "unknown")
            // With no arguments, the ready interstitial is shown directly. With no ready ad,
            // control falls through to a load, and the caller gets no callback.
            it.prepareWithArgs()
            return
        }
        // 2.如无可用广告，直接去加载
        loadAd(AdType.Interstitial)
    }

    /**
     * 展示开屏广告
     *
     * @param scene 广告场景或上下文信息，默认 "unknown"
     */
    fun showOpenAd(scene: String?) {
        // 上报需要展示广告
        AdAnalyticsReporter.reportNeedShow(AdType.Open, scene ?: "unknown")
        // 1.根据广告类型优先级获取可用广告
        adPool.selectBestAd(AdType.Open)?.let {
            // 完成预加载后的展示
            it.setScene(scene ?: "unknown")
            // Same flow as showInterstitial. The load below runs even when suppressOpen is set,
            // because only resetAndLoadAll checks that flag.
            it.prepareWithArgs()
            return
        }
        // 2.如无可用广告，直接去加载
        loadAd(AdType.Open)
    }


    /**
     * 展示激励视频广告
     *
     * @param scene 广告场景或上下文信息，默认 "unknown"
     * 无可用广告时加载并回调失败
     */
    fun showRewardVideo(scene: String?) {
        // 上报需要展示广告
        AdAnalyticsReporter.reportNeedShow(AdType.RewardVideo, scene ?: "unknown")

        // 1.根据广告类型优先级获取可用广告
        adPool.selectBestAd(AdType.RewardVideo)?.let {
            // 完成预加载后的展示
            it.setScene(scene ?: "unknown")
            // Returning here skips the failure callback below, so rewardVideoFailed fires only
            // when no ad was ready at call time.
            it.prepareWithArgs()
            return
        }
        // 2.如无可用广告，直接去加载
        loadAd(AdType.RewardVideo)
        // Failure is reported right after the load starts, whether or not that load later
        // succeeds.
        notifyRewardStatus(LoadState.FAILED)
    }


    // 获取当前开屏广告模板
    fun getAdTemplate(): SlotConfig {
        // Selection is left entirely to configManager.
        return configManager.pickWeightedTemplate()
    }

    /**
     * 启动广告管理器并初始化相关组件
     *
     * @param activity    当前Activity
     * @param sdkConfig   广告配置信息
     */
    fun start(
        activity: Activity,
        sdkConfig: SDKConfig?
    ) {
        // 已启动则返回，防止重复启动
        if (started) return
        // started is set before any other work, so repeated calls return at the guard. Only reset,
        // on OnDestroy, clears it.
        started = true
        // 配置信息
        AdConfig2.setConfig(sdkConfig)

        // 创建广告容器并添加到Activity布局
        adContainer = RelativeLayout(activity)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val notch = NotchUtils.getDisplayMargin(activity)
        // The margin string is split on "/" and its first field is parsed as the top inset. toInt
        // throws NumberFormatException if that field is not an integer.
        val top = notch.split("/")[0].toInt()
        // 竖屏时顶部留出刘海区域
        val margin = if (AppUtil.isPortrait(activity)) top else 0
        params.setMargins(0, margin, 0, 0)
        // The container is added on top of the existing content and fills it, apart from the top
        // margin.
        activity.addContentView(adContainer, params)

        // 注册生命周期监听器到LifecycleWatcherFragment
        LifecycleWatcherFragment.addListener(activity, this)

        // 启动广告回调处理器，计时器
        CallbackDispatcher.startCallbackTimer()
        // 添加相关监听器到广告回调处理器，离线
        CallbackDispatcher.addOfflineListener(this)
        // 在线
        CallbackDispatcher.addOnlineListener(this)

        // 加载开屏广告
        showOpenAdIfReady()

        // 初始化部分广告类型的频率控制 各种广告频率
        frequencyCap.addDefaultTypes()

        // 请求广告配置信息
        requestAdConfig()
        showTestPatternIfDebug()
    }

    /**
     * 加载指定类型的广告
     *
     * @param adType 要加载的广告类型
     */
    fun loadAd(adType: AdType) {
        // Every load goes through this log line, except those from loadAdsForPlacement.
        AdLogger.INSTANCE.log("AdManager", "startLoadAd:$adType")
        // 非开屏广告由 frequencyCap 判断是否跳过加载
        if (adType != AdType.Open && frequencyCap.isTypeDisabled(adType)) return
        // 开始加载广告
        adLoader.loadAds(adType)
    }

    /**
     * 检查指定类型是否有可用广告，没有则开始加载
     *
     * @param adType 要检查的广告类型
     * @return 是否有可用广告
     */
    fun tryShowAd(adType: AdType): Boolean {
        // 非开屏广告由 frequencyCap 判断是否跳过
        if (adType != AdType.Open && frequencyCap.isTypeDisabled(adType)) return false
        // 检查广告池中是否有可用广告并记录结果
        val status = adPool.hasReadyAd(adType)
        // 如果没有可用广告，开始加载该类型广告
        if (!status) {
            // A false result also starts a load, so a later call may find a ready ad.
            loadAd(adType)
        }
        // 返回是否有可用广告
        return status
    }

    /**
     * 展示游戏内广告，包括指定事件
     *
     * @param scene 广告场景或上下文信息，默认 "unknown"
     * @param event 广告事件，默认 ""
     */
    fun showInGameAd(scene: String?, event: String?) {
        // 上报需要展示广告
        AdAnalyticsReporter.reportNeedShow(AdType.InGame, scene ?: "unknown")
        // 1.根据广告类型优先级获取可用广告
        adPool.selectBestAd(AdType.InGame)?.let {
            // 完成预加载后的展示
            it.setScene(scene ?: "unknown")
            // The event, or "" when it is null, is passed on as the show argument.
            it.prepareWithArgs(event ?: "")
            return
        }
        // 2.如无可用广告，直接去加载
        loadAd(AdType.InGame)
    }

    /**
     * 通知奖励广告的状态变化
     */
    fun notifyRewardStatus(status: LoadState) {
        // 奖励广告回调处理器
        val listener = AdConfig2.getConfig().rewardedAdListener
        // 根据广告状态触发相应的处理函数
        when (status) {
            // A null listener makes every branch a no-op. States other than these three are
            // ignored.
            LoadState.SUCCESS -> listener?.rewardVideoCompleted()
            LoadState.FAILED -> listener?.rewardVideoFailed()
            LoadState.READY -> listener?.rewardVideoReady()
            else -> Unit
        }
    }

    /**
     * 加载指定事件的广告
     *
     * @param event 广告事件
     */
    fun loadAdsForPlacement(event: String?) {
        // 根据事件名称解析对应的广告类型并进行广告加载
        frequencyCap.parseTypes(event).forEach {
            // Calls the loader directly, so frequencyCap's isTypeDisabled check and the load log
            // in loadAd do not apply here.
            adLoader.loadAds(it)
        }
    }


    /**
     * 生命周期事件处理
     * 在 LifecycleWatcherFragment 模块中回调回来
     * 在调用 start 方法的时候，注册了这个生命周期
     *
     * 广告模块核心生命周期处理。
     * @param event 生命周期事件
     */
    override fun dispatch(event: LifecycleEvent) {
        // 处理广告池中的生命周期事件
        adPool.dispatch(event)

        // 根据事件处理广告容器和回调计时
        when (event) {
            LifecycleEvent.OnResume -> {
                adContainer?.let {
                    // 切换可见性以刷新广告容器
                    it.visibility = View.GONE
                    it.visibility = View.VISIBLE
                }
                // Undoes the setPaused(true) from OnPause.
                CallbackDispatcher.setPaused(false)
            }

            LifecycleEvent.OnPause -> {
                CallbackDispatcher.setPaused(true)
            }

            LifecycleEvent.OnDestroy -> {
                // Drops the container and all state. A new start call is needed before ads show
                // again.
                reset()
            }

            else -> Unit
        }
    }

    override fun onOnlinePlayTick() {
        // Forwarded to the pool unchanged.
        adPool.onOnlinePlayTick()
    }

    override fun onTick() {
        // 各广告的加载、决价超时计时
        adPool.onTick()
        // 轮播 Banner
        rotateBanner()
    }
}
