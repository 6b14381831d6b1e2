/*
 * Banner layer over the ad controller. Ad views go into a lazily built RelativeLayout container
 * that starts hidden, and prepareWithArgs passes its arguments to showBannerAd, where the first
 * one is read as a gravity string. A successful load sets reportOnShow, so impressions are
 * reported on the next show only. Expiry uses the banner cache duration, and onTick calls
 * isAdUsable on every tick, so an expired banner is marked unloaded even when nothing queries it.
 */
package com.facebook.internal

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import com.calbetor.lib.base.kotlin.runOnUiThread
import kotlin.math.min

abstract class BaseBannerAd(data: AdInfo) : BaseAdController(data) {

    override val adType: AdType = AdType.Banner

    override val cacheDuration: Long
        get() = AppConfig.discardBanner

    override fun onDestroy() {
        super.onDestroy()
        container.apply {
            removeFromParent(this)
            removeAllViews()
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        showBannerAd(args)
    }

    protected fun addBannerView(view: View?, fixedWidth: Boolean = false) {
        // With fixedWidth the width is the smaller of dpToPx(320) and the screen width in pixels;
        // otherwise it wraps content. The height always fills the container.
        placeView(view, if (fixedWidth) min(dpToPx(320), appContext.screenWidthPx()) else WRAP_CONTENT, MATCH_PARENT)
    }

    protected fun placeView(view: View?, width: Int, height: Int) {
        view ?: return
        // An existing child only gets new size params, so repeated calls never add the same view
        // twice.
        if (container.indexOfChild(view) != -1) {
            val params = view.layoutParams
            params.width = width
            params.height = height
            container.requestLayout()
            return
        }
        val params = RelativeLayout.LayoutParams(width, height)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        container.addView(view, params)
    }

    val container: RelativeLayout by lazy {
        RelativeLayout(appContext).also { container ->
            adLayout.addView(container, RelativeLayout.LayoutParams(MATCH_PARENT, AppConfig.getAdaptiveBannerHeight()))
            container.visibility = View.GONE
        }
    }

    // 是否正在显示
    open val isContainerVisible: Boolean
        get() = container.parent != null && container.visibility == View.VISIBLE

    override fun handleLoadSuccess() {
        super.handleLoadSuccess()
        reportOnShow = true
    }

    override fun hideAd() {
        super.hideAd()
        runOnUiThread {
            container.visibility = View.GONE
            onBannerHidden()
        }
    }

    protected open fun onBannerHidden() {}

    private fun showBannerAd(args: Array<out Any?>) {
        // 确保当前 ad 可用
        if (!isLoaded() || container.childCount == 0) {
            cancelLoad()
            return
        }

        // Cleared after one report, so showing the same banner again does not count another
        // impression.
        if (reportOnShow) {
            reportEvents()
            reportOnShow = false
        }
        runOnUiThread {
            applyGravity(container, extractArgString(args))
            onBannerDisplayed()
        }
    }

    private fun applyGravity(view: View, gravity: String) {
        try {
            val lp = view.layoutParams as RelativeLayout.LayoutParams
            // Passing 0 removes a rule, so a string with neither word clears both alignments, and
            // one containing both words sets both.
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, if (gravity.contains("top")) RelativeLayout.TRUE else 0)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, if (gravity.contains("bottom")) RelativeLayout.TRUE else 0)
            view.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun extractArgString(args: Array<out Any?>): String {
        val value = args.firstOrNull() as? String
        return value ?: "none"
    }

    protected open fun onBannerDisplayed() {

    }

    override fun onTick() {
        super.onTick()
        isAdUsable()
    }

}
