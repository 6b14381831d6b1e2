/*
 * Shared load and bid state machine for ad formats. requestBidding resets the bid state and calls
 * the subclass's startBidRequest, and the subclass answers through onBidSuccess or cancelBidding,
 * which set bidState and notify the one-shot BiddingListener. loadAd either reuses a still-fresh
 * ad or calls startLoad, and the subclass finishes with handleLoadSuccess or cancelLoad, which
 * notify and then drop the AdLoadCallback. onTick advances counters for both phases and fails
 * whichever one exceeds its limit. The analytics calls read scene, price and tags from this shared
 * state.
 */
package com.facebook.internal

abstract class BaseAdController(info: AdInfo) : FullscreenAdHost() {

    protected var adInfo: AdInfo = info

    // 是否在加载中
    var loading: Boolean = false
    /**
     * Set by handleLoadSuccess and cleared on a new load, failure, bid reset or expiry; isAdUsable
     * also checks its age against cacheDuration.
     */
    private var loaded: Boolean = false
    private var clickReported: Boolean = false

    // 是否正在决价中
    private var biddingActive: Boolean = false

    // 等待返回的tick
    private var loadTimeoutTicks: Long = 0
    /**
     * Advanced by onTick only while bidding; more than 5 ticks cancels the bid.
     */
    private var bidTimeoutTicks: Long = 0

    // 是否需要重新上报事件
    protected var reportOnShow: Boolean = false

    private var biddingListener: BiddingListener? = null
    private var loadListener: AdLoadCallback? = null

    /**
     * Wall-clock time of the last successful load and the base for expiry in isAdUsable; reset to
     * zero when a load starts.
     */
    private var loadTimeMillis: Long = 0

    // -1：未决价 0：决价失败 1：决价成功
    private var bidState: Int = -1

    /**
     * Makes notifyBidResult act once per successful bid; onBidSuccess clears it again.
     */
    private var bidNotified: Boolean = false

    /**
     * 广告类型
     */
    protected abstract val adType: AdType

    /**
     * 上报展示相关事件
     */
    private fun reportAllEvents() {
        AdAnalyticsReporter.reportAdImpression(adType.value, adType.reportGroup(), adInfo.adName, adInfo.adId, scene, price, sourceTag, creativeTag, reviewCreativeTag)
        AdAnalyticsReporter.trackImpression(price)
        AdAnalyticsReporter.addLtvAndReport(price)
    }

    protected fun isBidSuccess() = bidState == 1

    /**
     * Computed once from the constructor's info, so later replacements of adInfo in loadAd or
     * requestBidding do not change it.
     */
    protected open val placementId: String = adInfo.adId

    protected open fun onArgs(args: Array<out Any?>) {}

    /**
     * 广告缓存的有效时长
     */
    protected abstract val cacheDuration: Long

    /**
     * 是否支持决价
     */
    protected open fun canBid() = false

    open fun isLoaded(): Boolean = loaded

    protected abstract fun startLoad()

    protected open fun startBidRequest() {}

    /**
     * 决价结果回调
     */
    protected open fun onBidResult(success: Boolean, price: Double?, customData: String?) {

    }

    private var scene = "unknown"
    var creativeTag: String? = ""
    var sourceTag = ""
    var reviewCreativeTag: String? = ""

    open fun setScene(scene: String) {
        this.scene = scene
    }

    /**
     * Reports only the first call after a load. handleLoadSuccess clears clickReported, so each loaded
     * ad reports at most once.
     */
    protected fun reportClickOnce() {
        if (!clickReported) {
            reportClickEvent()
        }
        clickReported = true
    }

    protected open fun resetLoaded() {
        loaded = false
    }

    protected fun cancelLoad() {
        loadTimeoutTicks = 0
        loaded = false
        loading = false
        // The listener is dropped after it is notified, so a later timeout or error cannot call it
        // a second time.
        loadListener?.onLoadFailed()
        loadListener = null
    }

    /**
     * Clearing clickReported here re-arms reportClickOnce for the newly loaded ad.
     */
    protected open fun handleLoadSuccess() {
        loadTimeMillis = System.currentTimeMillis()
        loadTimeoutTicks = 0
        loaded = true
        loading = false
        clickReported = false
        loadListener?.onLoadSuccess()
        loadListener = null
    }

    fun reportEvents() {
        reportAllEvents()
    }

    fun startLoading() {
        loaded = false
        loading = true
        loadTimeMillis = 0
        loadTimeoutTicks = 0
        adInfo.isNoFill = false
    }

    protected fun cancelBidding() {
        // 0 marks the bid as failed, so a following dispatchState cancels the load.
        bidState = 0
        bidTimeoutTicks = 0
        biddingActive = false
        biddingListener?.onBidFailed()
        biddingListener = null
    }

    open fun onBidReset() {
        loaded = false
    }

    fun onHide() {
        hideAd()
    }

    protected open fun onRewardFailed() {

    }

    protected open fun onRewardGranted() {

    }

    /**
     * 隐藏广告时调用
     */
    protected open fun hideAd() {

    }

    /**
     * When bidState is -1 (bid still pending), nothing happens. The load then waits for a bid
     * callback or the load timeout.
     */
    protected fun dispatchState() {
        when (bidState) {
            0 -> cancelLoad()
            1 -> handleLoadSuccess()
        }
    }

    override fun toString(): String {
        return "AD(${adInfo.adName},${adType.name},${price})"
    }

    /**
     * 重置决价请求状态
     */
    protected fun resetBidding() {
        loaded = false
        // -1.0 clears the previous bid's price until onBidSuccess stores a new one.
        adInfo.cachePrice = -1.0
        bidState = -1
        bidTimeoutTicks = 0
        biddingActive = true
    }

    fun reportClickEvent() {
        AdAnalyticsReporter.reportAdClick(adType.value, adType.reportGroup(), adInfo.adName, adInfo.adId, scene, price, sourceTag)
    }

    protected fun reportShowAdEvent() {
        AdAnalyticsReporter.reportShowAd(adType.value, adInfo.adName, adInfo.adId, scene, price, sourceTag)
    }

    protected fun reportRewardEvent(){
        var adInfo = adInfo
        // Prefers the adInfo and source tag captured by prepareWithArgs at show time, because a
        // later loadAd or requestBidding may already have replaced adInfo.
        if (snapshotInfo != null) adInfo = snapshotInfo!!
        var tag = sourceTag
        if (shownSourceTag.isNotEmpty()) tag = shownSourceTag
        AdAnalyticsReporter.reportRewardAd(adType.value, adInfo.adName, adInfo.adId, scene, adInfo.price, tag)
    }

    var shownSourceTag = ""
    var snapshotInfo: AdInfo? = null
    protected fun onBidSuccess(price: Double) {
        bidState = 1
        bidTimeoutTicks = 0
        biddingActive = false
        // Clearing bidNotified lets notifyBidResult report the outcome of this new bid.
        bidNotified = false
        adInfo.cachePrice = price
        biddingListener?.onBidSuccess()
        biddingListener = null
    }

    open fun prepareWithArgs(vararg args: Any?) {
        snapshotInfo = adInfo
        shownSourceTag = sourceTag
        onArgs(args)
    }

    protected fun logMessage(message: String){
        AdLogger.INSTANCE.log(adInfo.adName + adType.name, "{${placementId}}$message")
    }

    fun notifyBidResult(success: Boolean, price: Double? = null, customData: String? = null) {
        // 只有决价成功后才处理，且只处理一次
        if (bidState != 1) {
            return
        }
        if (bidNotified) {
            return
        }
        bidNotified = true
        // A lost bid on an ad that can bid calls onBidReset, which in the base clears loaded so
        // the cached ad is not reused.
        if (canBid() && !success) {
            onBidReset()
        }
        onBidResult(success, price, customData)
    }


    /**
     * 请求 AD，当 AD 可以展示时会通知 AdLoadCallback#onLoadSuccess()，否则会通知 AdLoadCallback#onLoadFailed()
     * @param adInfo 广告数据
     * @param listener 监听
     */
    fun loadAd(adInfo: AdInfo, listener: AdLoadCallback) {
        logMessage("loadAd:adInfo=$adInfo")
        // 当前处于加载中则直接拒绝加载请求
        if (loading) {
            listener.onLoadFailed()
            return
        }
        // A fresh ad is answered without loading; a request with a different adInfo is refused
        // rather than replacing the ad that is still usable.
        if (isAdUsable()) {
            // 已有可用广告时直接回调
            if (adInfo != this.adInfo) {
                logMessage("loadAd:hasUsefulAd:onLoadFail")
                listener.onLoadFailed()
                return
            } else {
                logMessage("loadAd:hasUsefulAd:adLoadSuccess")
            }
            this.loadListener = listener
            // handleLoadSuccess resets the load time and clickReported, and may set reportOnShow.
            // Restoring them keeps expiry counted from the real load and avoids a second
            // impression or click report.
            // Example: loaded at 0 ms, reused at 20000 ms, cacheDuration 30000 ms: the ad still
            // expires at 30000, not 50000.
            val currentLoadTime = loadTimeMillis
            val currentReportOnShow = reportOnShow
            val currentClickReported = clickReported
            handleLoadSuccess()
            loadTimeMillis = currentLoadTime
            reportOnShow = currentReportOnShow
            clickReported = currentClickReported
            return
        }

        // adInfo is replaced before startLoad so that the subclass loads with the new data.
        loadListener = listener
        this.adInfo = adInfo
        startLoading()
        startLoad()

    }


    fun requestBidding(adInfo: AdInfo, listener: BiddingListener) {
        logMessage("requestBidding:adInfo=$adInfo")
        if (!canBid()) {
            listener.onBidFailed()
            return
        }

        // Refused while a bid or load is in flight, because each has only one listener slot and it
        // would be overwritten.
        if (biddingActive || loading) {
            listener.onBidFailed()
            return
        }

        // 当前广告缓存有效则立刻决价成功
        if (isAdUsable()) {
            // The listener is called at once but not stored, and bidState keeps its previous
            // value.
            listener.onBidSuccess()
            return
        }

        this.adInfo = adInfo
        biddingListener = listener
        // The reset runs before startBidRequest, so a callback from the subclass cannot be
        // overwritten by it afterwards.
        resetBidding()
        startBidRequest()
    }

    /**
     * 验证 ad 是否有效（未过期）
     * @return 有效时返回true，否则返回false
     */
    fun isAdUsable(): Boolean {
        // Example: with cacheDuration 30000 and a load at 1000 ms, the ad is usable through 31000
        // ms; at 31001 it returns false and loaded is cleared.
        return if (isLoaded() && System.currentTimeMillis() - loadTimeMillis <= cacheDuration) {
            true
        } else {
            // 缓存失效，标记为未加载
            loaded = false
            false
        }
    }

    // 定时回调：处理加载和决价超时
    override fun onTick() {
        // Pre-increment: with loadTimeout 3, a load still running fails on the fourth tick. Each
        // counter only advances while its phase is active.
        if (loading && ++loadTimeoutTicks > loadTimeout) {
            logMessage("ad load timeout")
            cancelLoad()
        }
        if (biddingActive && ++bidTimeoutTicks > 5) {
            logMessage("ad bidding timeout")
            cancelBidding()
        }
    }

    /**
     * 加载超时的 tick 数
     */
    protected open val loadTimeout: Long
        get() = AppConfig.adLoadWaitingTime

    fun getAdName(): String {
        return adInfo.adName
    }

    /**
     * Reads adInfo.price, not the bid price that onBidSuccess stores in cachePrice.
     */
    open val price: Double
        get() = adInfo.price
}
