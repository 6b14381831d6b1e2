/*
 * Loads one group of ads in two phases. startLoad asks every ad's adapter for a bid and counts the
 * replies under a lock. Once all have replied, refresh sorts the ads by price and tries them one
 * at a time from the highest. The first success ends the load; a failure moves to the next ad. The
 * atomic loading flag lets only one pass run at a time and blocks additions during a pass.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description:广告组内加载逻辑
 */
class Loader(val name: String) {
    val loading = AtomicBoolean(false)
    private val lock = Any()
    private val ads = mutableListOf<AdInfo>()
    private var stepsDone = 0
    private var loadStartTime = 0L

    /**
     * 是否强制刷新广告（无填充的广告也重新加载）
     */
    private var refreshDue = false
    private var lastRefreshTime = 0L

    /**
     * The group counts as fresh for AppConfig.loadTimeCd milliseconds after the last start.
     */
    fun isFresh() = loadStartTime + AppConfig.loadTimeCd >= System.currentTimeMillis()

    override fun toString(): String {
        return "Loader(name=$name,count=${ads.size},isLoading=${loading.get()})"
    }

    fun addAd(adInfo: AdInfo) {
        if (loading.get()) return
        // AdInfo does not override equals, so only the same instance counts as a duplicate.
        if (ads.contains(adInfo)) return
        ads.add(adInfo)

    }

    /**
     * adInfo排序，价格高的优先级靠前
     */
    fun refresh() {
        if (ads.size > 1) {
            // Prices 1.2, 3.0 and 0.5 give the order 3.0, 1.2, 0.5, so the highest bid is tried
            // first.
            ads.sortByDescending { it.price }
        }
        // 每10分钟强制刷新一次
        if (lastRefreshTime + 600000 < System.currentTimeMillis()) {
            refreshDue = true
            lastRefreshTime = System.currentTimeMillis()
        } else {
            refreshDue = false
        }
        loadAdAt(0)
    }

    private fun finishLoad() {
        loading.set(false)
        logDebug("Loader:finishLoad:$name,size=${ads.size}")
    }

    /**
     * Ads with no pooled adapter are skipped. Running past the end of the list, or any success,
     * ends the pass and clears the loading flag.
     */
    private fun loadAdAt(index: Int): Unit = runOnUiThread {
        if (index >= ads.size) {
            finishLoad()
            return@runOnUiThread
        }
        val adInfo = ads[index]
        val adapter = AdManager.adPool.get(adInfo)
        if (adapter == null) {
            loadAdAt(index + 1)
            return@runOnUiThread
        }
        // With smart load on, slots marked no-fill are skipped, except on a forced refresh pass.
        if (AppConfig.smartLoad && !refreshDue && adInfo.isNoFill) {
            loadAdAt(index + 1)
            return@runOnUiThread
        }
        adapter.loadAd(adInfo, object : AdLoadCallback {
            override fun onLoadFailed() {
                loadAdAt(index + 1)
            }

            override fun onLoadSuccess() {
                finishLoad()
            }
        })
    }


    /**
     * compareAndSet ignores a call while a pass is running, and both branches return Unit.
     */
    fun startLoad() = if (loading.compareAndSet(false, true)) {
        runOnUiThread {
            logDebug("Loader:startLoad:$name,size=${ads.size}")
            loadStartTime = System.currentTimeMillis()
            stepsDone = 0
            // Every ad counts as one step, whether its bid succeeds, fails or it has no adapter.
            // Refresh therefore starts once all ads have reported. An empty list has no steps,
            // so its load finishes at once.
            if (ads.isEmpty()) finishLoad()
            ads.forEach { ad ->
                AdManager.adPool.get(ad)?.run {
                    requestBidding(ad, object : BiddingListener {
                        override fun onBidSuccess() {
                            onLoadStepDone()
                        }

                        override fun onBidFailed() {
                            onLoadStepDone()
                        }
                    })
                } ?: onLoadStepDone()
            }
        }
        Unit
    } else Unit

    /**
     * With three ads, the third reply brings the count to 3 and starts refresh.
     */
    private fun onLoadStepDone() = synchronized(lock) {
        stepsDone++
        if (stepsDone == ads.size) {
            refresh()
        }
        Unit
    }

    private fun logDebug(msg: String) = AdLogger.INSTANCE.log(name, msg)
}
