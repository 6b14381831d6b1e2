/*
 * Loads a StartApp SDK banner on the UI thread and reports its outcome to BaseBannerAd. Each
 * startLoad drops the previous banner, tags new AdPreferences with the slot from segment 1 of
 * adId, attaches the new Banner and calls loadAd. The listener then signals success, failure or
 * clicks.
 */
package com.facebook.internal

import android.view.View
import com.calbetor.lib.base.kotlin.runOnUiThread
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.ads.banner.BannerBase
import com.startapp.sdk.ads.banner.BannerListener
import com.startapp.sdk.adsbase.model.AdPreferences

class StartAppBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    private val slotId = data.adId.segment(1)
    override val placementId: String get() = slotId
    private var banner : Banner? = null
    override fun startLoad() {
        runOnUiThread {
            destroyBanner()
            val adPreferences = AdPreferences()
            adPreferences.setAdTag(placementId) // tag: 标记
            val newBanner = Banner(appContext, adPreferences)
            banner = newBanner
            newBanner.setBannerListener(listener)
            addBannerView(newBanner)
            newBanner.loadAd()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    fun destroyBanner() {
        // Detaches the view and clears the reference, so a later load or onDestroy starts from
        // null.
        removeFromParent(banner)
        banner = null
    }
    private val listener : BannerListener = object : BannerListener {
        override fun onReceiveAd(view: View?) {
            logMessage("onReceiveAd:")
            handleLoadSuccess()
        }
        override fun onFailedToReceiveAd(view: View?) {
            // isNoFill changes only when the view is a BannerBase. It becomes true when the error
            // message contains "204", and false when the message is null or lacks it. cancelLoad
            // runs in every case.
            val banner = view as? BannerBase
            if (banner != null) {
                logMessage("onFailedToReceiveAd:" + banner.errorMessage)
                adInfo.isNoFill = banner.errorMessage?.contains("204") == true
            }
            cancelLoad()
        }
        override fun onClick(view: View?) {
            reportClickOnce()
        }
        override fun onImpression(view: View?) {
        }
    }
}
