package com.facebook.internal

import com.plugin.analytics.SDKData

object ConsentPolicy {
    /** 是否启用限制年龄 */
    fun isAgeRestricted() = AppConfig.inEuFlag == "1"

    /** 是否启用个性化 */
    fun isPersonalizedAllowed() = true

    fun applyPolicyAge(enable: Boolean) {
        // Enabled sets policy age 18, disabled sets 2.
        val policyAge = if (enable) 18 else 2
        SDKData.setPolicyAge(policyAge)
    }
}
