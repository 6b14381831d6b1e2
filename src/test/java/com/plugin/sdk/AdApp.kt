/*
 * Shared fixture for the ad tests: start() makes HostApp's server answer with a given ad config
 * and caches that config too, builds a resumed activity, runs AdController.init and blocks until
 * the config request is answered. stop() destroys the activity and hands back the timer listeners
 * that start() held. Each start() needs a stop() before the next one, since controller and paused
 * hold one session at a time.
 */
package com.plugin.sdk

import android.app.Activity
import com.calbetor.lib.base.OnCallBackListener
import com.calbetor.lib.base.TimerTools
import com.calbetor.lib.base.NetWorkHelper
import com.facebook.internal.CallbackDispatcher
import com.google.analytics.AdDataStore
import com.google.analytics.HostApp
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The host app of the ad tests: an activity that calls AdController.init with a
 * RewardedVideoListener, and the ad configuration the ad server answers with (Google networks).
 * Ads, registry and config live in objects, so they outlast a test: each test gets a new activity,
 * whose destroy resets AdManager, and the ad server answers each init.
 */
object AdApp {
    /**
     * Tests lean on these numbers: bannerTimeCD 2 sets how many ticks a shown banner lasts, the
     * four Banner and three Open entries give the counts of usable ads, and the reward ecpm 8.0 is
     * read back after a reward.
     */
    const val CONFIG = """{
      "ConfigConstant": {"discardBanner": 3600, "discardInterstitial": 3600, "discardNative": 3600,
        "discardRewardVideo": 3600, "bannerTimeCD": 2},
      "AdControl": {
        "Banner": [{"channel": "admob", "adID": "ca-app-pub-1/banner", "ecpm": 2.0, "loader": "b1"},
                   {"channel": "googlead", "adID": "/1/banner", "ecpm": 1.0, "loader": "b2"},
                   {"channel": "fulladmob", "adID": "ca-app-pub-1/native-banner", "ecpm": 0.5, "loader": "b3"},
                   {"channel": "admobmediation", "adID": "ca-app-pub-2/banner", "ecpm": 1.5, "loader": "b4"}],
        "Interstitial": [{"channel": "admob", "adID": "", "ecpm": 6.0, "loader": "i"},
                         {"channel": "googlead", "adID": "/1/inter", "ecpm": 3.0, "loader": "i"},
                         {"channel": "admobmediation", "adID": "ca-app-pub-2/inter", "ecpm": 2.0, "loader": "i2"}],
        "RewardVideo": [{"channel": "admob", "adID": "ca-app-pub-1/reward", "ecpm": 8.0, "loader": "r"},
                        {"channel": "admobmediation", "adID": "ca-app-pub-2/reward", "ecpm": 7.0, "loader": "r2"}],
        "Open": [{"channel": "googlead", "adID": "/1/open", "ecpm": 2.0, "loader": "o"},
                 {"channel": "admob", "adID": "ca-app-pub-1/open", "ecpm": 1.0, "loader": "o2"},
                 {"channel": "admobmediation", "adID": "ca-app-pub-2/open", "ecpm": 1.5, "loader": "o3"}],
        "InGame": [{"channel": "googlead", "adID": "/1/native", "ecpm": 1.0, "loader": "n"},
                   {"channel": "admob", "adID": "ca-app-pub-1/native", "ecpm": 4.0, "loader": "n"}]
      }
    }"""

    /**
     * Holds the listener calls in order and is emptied by each start(); a load can report ready
     * more than once, so tests compare this list through distinct().
     */
    val rewards = mutableListOf<String>()
    private val rewardListener = object : RewardedVideoListener {
        override fun rewardVideoReady() { rewards += "ready" }
        override fun rewardVideoFailed() { rewards += "failed" }
        override fun rewardVideoCompleted() { rewards += "completed" }
    }
    private val paused = mutableListOf<OnCallBackListener>()
    private lateinit var controller: ActivityController<Activity>
    val activity: Activity get() = controller.get()

    /**
     * The library's start, then the app's activity and its AdController.init, which asks the ad
     * server for its configuration; returns once the answer is in, with the main looper not idled.
     * [config] is what the ad server answers, and what an earlier session cached.
     */
    fun start(config: String = CONFIG, beforeInit: () -> Unit = {}) {
        HostApp.start()
        HostApp.server.adConfigJson = config
        rewards.clear()
        // ConfigClient caches each answer of the ad server here; start() reads the open ads from it.
        AdDataStore.writeAppData(config)
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        // beforeInit runs once the activity exists and before init, the only point where a test
        // can act ahead of init's first loads.
        beforeInit()
        AdController.init(activity, SDKConfig.SDKConfigBuilder().setRewardedAdListener(rewardListener).build())
        // The answer is handled on OkHttp's thread, within the call.
        val calls = NetWorkHelper.getHttpClient().dispatcher
        // Waits until the server has seen at least one ad request and OkHttp has no call running;
        // the loop has no limit, so start() blocks for as long as neither holds.
        while (HostApp.server.adRequests.isEmpty() || calls.runningCallsCount() > 0) Thread.sleep(10)
        // The tests give the ads' one-second ticks themselves; the other listeners of the shared
        // timer (the analytics' online time) wait until stop().
        TimerTools.listeners.remove(CallbackDispatcher)
        paused += TimerTools.listeners
        TimerTools.listeners.clear()
    }

    fun stop() {
        // The first idle runs work still queued for the live activity, the second runs what its
        // destroy posted; only then do the held listeners return.
        HostApp.idle()
        controller.pause().stop().destroy()
        HostApp.idle()
        TimerTools.listeners.addAll(paused)
        paused.clear()
    }

    fun tick(times: Int = 1) = repeat(times) { CallbackDispatcher.onCallBack(null) }
}
