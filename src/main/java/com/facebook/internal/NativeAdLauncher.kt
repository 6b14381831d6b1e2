/*
 * Shows a native ad full screen. launch parks the holder in a static slot and starts this activity
 * from the top activity. onCreate takes the holder, fills the layout from its ad and registers the
 * views for interaction. The holder's onDismiss runs when the activity is destroyed, whether by
 * the close button or any other way.
 */
package com.facebook.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.facebook.ads.MediaView
import com.facebook.internal.plugin.R

/**
 * The full screen of a FullFacebook interstitial: the native ad that [launch] hands over, shown
 * with its media, icon, texts and action, and a close button. Closing it calls the holder's
 * onDismiss.
 */
class NativeAdLauncher : Activity() {
    private var holder: NativeAdHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taking and clearing pending means each launch feeds one screen; a screen created again
        // without a new launch gets null and finishes at once.
        holder = pending
        pending = null
        val ad = holder?.nativeAd ?: return finish()
        setContentView(R.layout.ad_fb_full_view)
        val media = findViewById<MediaView>(R.id.native_ad_media)
        val title = findViewById<TextView>(R.id.native_ad_title)
        val action = findViewById<TextView>(R.id.native_ad_btn)
        title.text = ad.adHeadline
        findViewById<TextView>(R.id.native_ad_body).text = ad.adBodyText
        action.text = ad.adCallToAction ?: action.text
        ad.registerViewForInteraction(findViewById(R.id.native_ad_root), media, findViewById(R.id.native_ad_icon), listOf(media, title, action))
        findViewById<View>(R.id.native_ad_close).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also runs when a holder without a native ad made onCreate finish early.
        holder?.onDismiss?.invoke()
    }

    companion object {
        private var pending: NativeAdHolder? = null

        fun launch(holder: NativeAdHolder?) {
            pending = holder
            val activity = AppContextHolder.getTopActivity()
            activity.startActivity(Intent(activity, NativeAdLauncher::class.java))
        }
    }
}
