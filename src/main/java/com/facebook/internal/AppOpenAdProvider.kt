/*
 * Loads and shows one AdMob app-open ad for an AbstractOpenAd slot. startLoad runs on the UI
 * thread: it detaches and drops any held ad, then requests a new one with loadCallback. On success
 * the callback stores the ad and its response id before signalling; on failure it records no-fill
 * and cancels. onArgs later shows the held ad and attaches AppOpenFullScreenCallback only at that
 * point, and that callback feeds click, dismiss, show-failure and shown events back through the
 * notify helpers. appOpenAd is the state both paths share, so a show finds an ad only after a load
 * has completed.
 */
package com.facebook.internal

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.calbetor.lib.base.kotlin.runOnUiThread

class AppOpenAdProvider(adInfo: AdInfo) : AbstractOpenAd(adInfo) {
    /**
     * Uses the whole ad id as the unit id, with no segment split; placementId returns it.
     */
    private val adUnitId: String = adInfo.adId
    private var appOpenAd: AppOpenAd? = null
    private val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            logEvent(this@AppOpenAdProvider, "onAdLoaded:")
            setAppOpenAd(this@AppOpenAdProvider, ad)
            // The response id is passed in as the err parameter and kept as the creative tag.
            storeCreativeTag(this@AppOpenAdProvider, ad.responseInfo.responseId)
            // Runs after setAppOpenAd, so appOpenAd is already set when success is signalled.
            notifyLoaded(this@AppOpenAdProvider)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logEvent(this@AppOpenAdProvider, "onAdFailedToLoad:$error")
            // AdMob reports "no fill" with error code 3
            getAdInfo(this@AppOpenAdProvider).isNoFill = error.code == AdRequest.ERROR_CODE_NO_FILL
            notifyFailed(this@AppOpenAdProvider)
        }
    }
    private val fullScreenCallback = AppOpenFullScreenCallback(this)

    override fun startLoad() {
        runOnUiThread {
            // Detaching first means events from the discarded ad no longer reach
            // fullScreenCallback.
            appOpenAd?.setFullScreenContentCallback(null)
            appOpenAd = null

            AppOpenAd.load(
                getContext(this@AppOpenAdProvider),
                placementId,
                AdmobAdapter2.buildAdRequest(),
                getLoadCallback(this@AppOpenAdProvider)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appOpenAd?.setFullScreenContentCallback(null)
        appOpenAd = null
    }

    override val placementId: String
        get() = adUnitId

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // A null is passed where the other providers pass a readiness check, and the
            // full-screen callback is attached just before show.
            validateAndShow(
                getAppOpenAd(this@AppOpenAdProvider),
                null,
                { ad ->
                    ad.setFullScreenContentCallback(getFullScreenCallback(this@AppOpenAdProvider))
                    ad.show(getActivity(this@AppOpenAdProvider))
                }) {
                // If nothing can be shown, the load is cancelled instead.
                notifyFailed(this@AppOpenAdProvider)
            }
        }
    }

    /**
     * These helpers map ad events to base actions: click to reportClickOnce, dismissal to
     * resetLoaded, failure to cancelLoad, shown to reportEvents.
     */
    internal fun notifyClicked(self: AppOpenAdProvider) {
        self.reportClickOnce()
    }

    internal fun notifyDismissed(self: AppOpenAdProvider) {
        self.resetLoaded()
    }

    internal fun notifyFailed(self: AppOpenAdProvider) {
        self.cancelLoad()
    }

    /**
     * Private, unlike the internal helpers, because only loadCallback calls it;
     * AppOpenFullScreenCallback calls the internal ones.
     */
    private fun notifyLoaded(self: AppOpenAdProvider) {
        self.handleLoadSuccess()
    }

    internal fun notifyShowed(self: AppOpenAdProvider) {
        self.reportEvents()
    }

    internal fun logEvent(self: AppOpenAdProvider, msg: String) {
        self.logMessage(msg)
    }

    private fun storeCreativeTag(self: AppOpenAdProvider, err: String?) {
        self.creativeTag = err
    }

    private fun setAppOpenAd(self: AppOpenAdProvider, ad: AppOpenAd) {
        self.appOpenAd = ad
    }

    private fun getActivity(self: AppOpenAdProvider): Activity {
        return self.activity
    }

    private fun getAdInfo(self: AppOpenAdProvider): AdInfo {
        return self.adInfo
    }

    private fun getContext(self: AppOpenAdProvider): Context {
        return self.appContext
    }

    private fun getLoadCallback(self: AppOpenAdProvider): AppOpenAd.AppOpenAdLoadCallback {
        return self.loadCallback
    }

    private fun getAppOpenAd(self: AppOpenAdProvider): AppOpenAd? {
        return self.appOpenAd
    }

    private fun getFullScreenCallback(self: AppOpenAdProvider): FullScreenContentCallback {
        return self.fullScreenCallback
    }
}
