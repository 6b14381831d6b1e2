/*
 * Sets up Mintegral as an ad network. performInit reads an app key and an app id from segments 0
 * and 1 of the ad id. On the UI thread it sets the consent values when the policy marks the user
 * as age-restricted, then starts the SDK with a listener that ignores the result. Each create
 * method maps one ad format to its adapter class.
 */
package com.facebook.internal

import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class MintegralAdapter : AdNetworkFactory() {

    override val adNetworkType = AdNetwork.Mintegral

    override fun performInit(adInfo: AdInfo) {
        val appKey = adInfo.adId.segment(0)
        val appId = adInfo.adId.segment(1)
        runOnUiThread {
            val mBridgeSDK: MBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
            if (ConsentPolicy.isAgeRestricted()) {
                // The consent flag is 1 when personalized ads are allowed and 0 otherwise, and the
                // same value goes to both setters.
                val consentStatus = if (ConsentPolicy.isPersonalizedAllowed()) 1 else 0
                mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", consentStatus)
                mBridgeSDK.setConsentStatus(context, consentStatus)
            }
            mBridgeSDK.init(mBridgeSDK.getMBConfigurationMap(appId, appKey), context, object : SDKInitStatusListener {
                override fun onInitFail(p0: String?) {}

                override fun onInitSuccess() {}
            })
        }
    }

    override fun createInterstitialAd(adInfo: AdInfo): BaseAdController {
        return MintegralInterstitialAdapter(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): BaseAdController {
        return OpenAdAdapter5(adInfo)
    }

    override fun createBannerAd(adInfo: AdInfo): BaseAdController {
        return BannerAdapter2(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): BaseAdController {
        return RewardVideoAdapter3(adInfo)
    }
}
