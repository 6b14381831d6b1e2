package com.facebook.internal

import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData

class b6 : e5() {

    private val a: c_2 = c_2.Unity

    override fun a_7(): c_2 = a

    override fun b_5(adInfo: d_2) {
        val allowed = r4.a.b()
        // Every consent key takes the same value and is committed before UnityAds.initialize, so
        // initialization sees it. Without consent, mode is mixed and non-behavioral is set.
        MetaData(a()).run {
            set("privacy.consent", allowed)
            set("gdpr.consent", allowed)
            set("pipl.consent", allowed)
            if (allowed) set("privacy.mode", "none") else set("privacy.mode", "mixed")
            if (!allowed) set("user.nonbehavioral", true)
            commit()
        }
        UnityAds.initialize(a(), p0.a(adInfo.a_6(), 0))
        UnityAds.setDebugMode(i_2.a().b())
    }

    override fun d(adInfo: d_2): a6 = a6(adInfo)

    override fun e(adInfo: d_2): c6 = c6(adInfo)

    override fun f(adInfo: d_2): d6 = d6(adInfo)

    override fun b(adInfo: d_2) = a_8(adInfo)
    fun a_8(adInfo: d_2): z5 = z5(adInfo)
}
