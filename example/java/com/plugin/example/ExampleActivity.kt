/*
 * Builds an SDKConfig with tags and a rewarded-video listener, hands it with this activity to
 * AdController.init, then asks AdController to load the consent form, sending every callback
 * through say. The steps list is not run here: ExampleRun calls each lambda in list order once the
 * ads have loaded, and prints what it returned. Because the list is ordered, the form calls come
 * before the ad checks and shows. The banner is shown before its height is read and before it is
 * hidden.
 */
package com.plugin.example

import android.app.Activity
import android.os.Bundle
import com.plugin.analytics.AnalyticsControl
import com.plugin.sdk.AdController
import com.plugin.sdk.OnCMPListener
import com.plugin.sdk.RewardedVideoListener
import com.plugin.sdk.SDKConfig

/**
 * The shortest host of the library: a game's activity that starts the ads with its settings and
 * callbacks, then meets the library's jobs in the order a player would. Each step says what it
 * returned.
 */
class ExampleActivity : Activity() {

    /**
     * Holds only the most recent message, so a repeat is dropped only when nothing else was said
     * in between; the sequence A, B, A prints all three lines.
     */
    private var lastSaid = ""

    /** Prints what happened; the same news twice in a row (each rewarded ad that loads) once. */
    fun say(what: String) {
        if (what != lastSaid) println("[example] $what")
        lastSaid = what
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is fixed into the config when build runs, and every callback goes through
        // say, so its output joins the rest of the log in order.
        val config = SDKConfig.SDKConfigBuilder()
            .setTags(arrayListOf("example", "New"))
            .setRewardedAdListener(object : RewardedVideoListener {
                override fun rewardVideoReady() = say("rewarded video: ready")
                override fun rewardVideoFailed() = say("rewarded video: failed")
                override fun rewardVideoCompleted() = say("rewarded video: completed, reward the player")
            })
            .build()
        // The line below compares by identity, so it prints true only if init kept this exact
        // activity instance.
        AdController.init(this, config)
        say("init: current activity is this one = ${AdController.currentActivity === this}")
        // The form load is started after init; a failure prints the code and message exactly as
        // they arrive.
        AdController.loadForm(object : OnCMPListener {
            override fun onLoadSuccess() = say("consent form loaded")
            override fun onLoadFailed(code: Int, msg: String) = say("consent form failed: $code $msg")
            override fun onFormClose() = say("consent form closed")
        })
    }

    /** The game's moments, each a name and what the app calls. */
    val steps: List<Pair<String, () -> Any?>> = listOf(
        "isShowForm" to { AdController.isShowForm() },
        "getFormStatus" to { AdController.getFormStatus() },
        "showForm" to { AdController.showForm() },
        "getFormStatus after the form" to { AdController.getFormStatus() },
        "setPersonalizedAds(true)" to { AdController.setPersonalizedAds(true) },
        "isRewardVideoReady" to { AdController.isRewardVideoReady() },
        "isInterstitialReady" to { AdController.isInterstitialReady() },
        "isBannerReady" to { AdController.isBannerReady() },
        "isInGameAdsReady" to { AdController.isInGameAdsReady() },
        "isOpenAdsReady" to { AdController.isOpenAdsReady() },
        "showRewardVideo(revive)" to { AdController.showRewardVideo("revive") },
        "showInterstitial(level_end)" to { AdController.showInterstitial("level_end") },
        "showOpenAds(resume)" to { AdController.showOpenAds("resume") },
        "showBanner(top)" to { AdController.showBanner(AdController.ADPOS_TOP) },
        "showBanner(bottom)" to { AdController.showBanner(AdController.ADPOS_BOTTOM) },
        "getBannerHeight" to { AdController.getBannerHeight() },
        "hideBanner" to { AdController.hideBanner() },
        "showInGameAds(shop)" to {
            // The second argument is a JSON layout string with the view's size and placement, the
            // title's offsets, size and colour, and the action button's size; it is passed as it
            // stands to showInGameAds.
            AdController.showInGameAds("shop", """{"view": {"w": 600, "h": 400, "bottom": 0, "centerH": 1},
                "title": {"top": 10, "left": 10, "size": 16, "textColor": "#FF000000"}, "action": {"w": 200, "h": 60}}""")
        },
        "hideInGameAds" to { AdController.hideInGameAds() },
        "getAdEcpmFromUser" to { AdController.getAdEcpmFromUser() },
        "setUserId(player-42)" to { AnalyticsControl.setUserId("player-42") },
        "getUserId" to { AnalyticsControl.getUserId() },
        "sendThinkingDataEvent(level_up)" to { AnalyticsControl.sendThinkingDataEvent("level_up", """{"level": 2}""") },
        "sendAdjustEventWithName(level_up)" to { AnalyticsControl.sendAdjustEventWithName("level_up") },
        "getOnlineTime" to { AnalyticsControl.getOnlineTime() },
    )
}
