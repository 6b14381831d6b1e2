/*
 * Drives the Google UMP consent flow and forwards the resulting choices to Adjust.
 * requestConsentUpdate refreshes the consent info. By default UMP then loads and shows the form
 * when required; after setListener has switched showIfRequired off, the form is only loaded and
 * success or failure goes to the OnCMPListener. Closing either form leads to requestAdvertisingId,
 * which reads IABTCF values from default shared preferences and sends them to Adjust as google_dma
 * sharing options. setListener must be called before requestConsentUpdate to change which path is
 * taken.
 */
package com.facebook.internal

import android.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.plugin.sdk.OnCMPListener
import com.calbetor.lib.base.appContext
import com.calbetor.lib.base.kotlin.AppUtil

object ConsentManager {

    private val consentInfo by lazy { UserMessagingPlatform.getConsentInformation(appContext) }

    /**
     * Gives 0 when consentInfo is null.
     */
    val consentStatus: Int
        get() = consentInfo?.consentStatus ?: 0

    private fun loadAndShowForm() {
        if (showIfRequired)
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(AppContextHolder.getTopActivity()) { error -> ignoreFormError(error) }
        else UserMessagingPlatform.loadConsentForm(appContext, { form -> onFormLoaded(form) }, { error -> onConsentFormError(error) })
    }


    private fun onConsentInfoUpdateFailed(error: FormError){
        // Code 1 marks a failed consent info update; onConsentFormError uses code 2 for a failed
        // form load.
        cmpListener?.onLoadFailed(1,error.message)
    }

    private fun onPrivacyFormClosed(error: FormError?){
        requestAdvertisingId()
        cmpListener?.onFormClose()
    }

    /**
     * 显示隐私设置
     */
    fun showPrivacyOptions(){
        UserMessagingPlatform.showPrivacyOptionsForm(AppContextHolder.getTopActivity(),{ formError -> onPrivacyFormClosed(formError) })
    }

    /**
     * 撤回同意后方便下次重新执行 requestConsentUpdate
     */
    fun resetConsent(){
        consentInfo?.reset()
    }

    fun setListener(listener: OnCMPListener) {
        showIfRequired = false
        cmpListener = listener
    }

    private fun requestAdvertisingId() {
        AppUtil.requestAdvertisingId { id ->
            syncAdjustThirdParty(id)
        }
    }

    /**
     * 更新隐私设置
     */
    fun requestConsentUpdate() {
        val parameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        consentInfo.requestConsentInfoUpdate(
            AppContextHolder.getTopActivity(), parameters,
            { loadAndShowForm() },
            { error -> onConsentInfoUpdateFailed(error) })
    }

    var tcString = ""

    var showIfRequired = true

    var cmpListener: OnCMPListener? = null

    private fun ignoreFormError(error: FormError?) {
        requestAdvertisingId()
    }

    private fun onFormLoaded(form: ConsentForm) {
        cmpListener?.onLoadSuccess()
    }

    fun hasConsent(): Boolean {
        val info = consentInfo
        return info != null && (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED || info.consentStatus == ConsentInformation.ConsentStatus.OBTAINED)
    }

    private fun onConsentFormError(error: FormError) {
        cmpListener?.onLoadFailed(2,error.message)
    }

    private fun syncAdjustThirdParty(adId: String?) {
        val pref = PreferenceManager.getDefaultSharedPreferences(appContext)
        // Each sync also stores the TC string in the public tcString field.
        tcString = pref.getString("IABTCF_TCString", "") ?: ""
        // The integer is sent as text, and it is 0 when the key is absent.
        val eea = pref.getInt("IABTCF_gdprApplies", 0)
        // ad_personalization is sent as 0 only when this string equals 0; any other value,
        // including a missing key, sends 1.
        val personal = pref.getString("IABTCF_SpecialFeaturesOptIns", "")
        // ad_user_data is 1 only for an ID of at least five characters that differs from the
        // excluded fixed value; a null ID gives 0.
        val adjustThirdPartySharing = AdjustThirdPartySharing(null)
        // 是否适用 GDPR（eea 地区）
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", "$eea")
        // 是否允许个性化广告
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", if (personal == "0") "0" else "1")
        // 是否拿到有效的广告 ID
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", if (adId != "00000000-0000-0000-0000-000000000000" && (adId?.length ?: 0) >= 5) "1" else "0")
        Adjust.trackThirdPartySharing(adjustThirdPartySharing)
    }

}
