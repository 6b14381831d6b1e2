package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBReward
import com.pubmatic.sdk.rewardedad.POBRewardedAd

class b5(data: d_2) :
    c5(data) {

    private var a_13: POBRewardedAd? = null

    private fun B() {
        a_13?.destroy()
        a_13 = null
    }

    override fun v() {
        super.v()
        // Releases the previous rewarded ad first so its listener stops receiving events.
        B()

        val publisherId = p0.a(a_10().a_6(), 0)
        val profileId = p0.a(a_10().a_6(), 2)
        // The placement id comes from b_8(); a non-numeric value falls back to 0. Publisher and
        // profile come from entries 0 and 2.
        a_13 = POBRewardedAd.getRewardedAd(a_6(), publisherId, b_8().toIntOrNull() ?: 0, profileId)
        a_13?.setListener(a_14)
        a_13?.loadAd()
    }

    override fun e_5(): Boolean {
        return super.e_5() && a_13?.isReady == true
    }

    override fun b_8(): String = g
    private val g = p0.a(a_10().a_6(), 1)

    override fun b() {
        super.b()
        B()
    }

    override fun a(args: Array<out Any?>) {
        super.a(args)
        // Showing is done on the UI thread.
        runOnUiThread {
            p0.a(a_13, { it.isReady }, { it.show() }) {
                l()
                j()
            }
        }
    }

    private val a_14 = object : POBRewardedAd.POBRewardedAdListener() {

        override fun onAdReceived(e: POBRewardedAd) {
            a("onAdReceived:")
            c(e.bid?.creativeId)
            k()
        }

        override fun onAdFailedToLoad(e: POBRewardedAd, error: POBError) {
            a("onAdFailedToLoad:code=${error.errorCode},msg=${error.errorMessage}")
            a_10().a(error.errorCode == 1002)
            j()
        }

        override fun onAdFailedToShow(e: POBRewardedAd, error: POBError) {
            // A failed show calls l() then j(), the same as the not-ready path in a().
            l()
            j()
        }

        override fun onAdOpened(e: POBRewardedAd) {
            n()
        }

        override fun onAdClosed(e: POBRewardedAd) {
            i()
        }

        override fun onAdClicked(e: POBRewardedAd) {
            h()
        }

        override fun onReceiveReward(e: POBRewardedAd, r: POBReward) {
            m()
        }
    }
}
