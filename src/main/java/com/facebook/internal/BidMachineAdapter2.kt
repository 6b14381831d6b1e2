/*
 * Factory for the BidMachine network. performInit applies consent flags from ConsentPolicy,
 * initializes the SDK with the id in adId.segment(0), and turns on logging and test mode for test
 * devices. Each create method wraps the AdInfo in the adapter for its format.
 */
package com.facebook.internal

import io.bidmachine.BidMachine
import io.bidmachine.core.Logger

class BidMachineAdapter2 : AdNetworkFactory() {
    override val adNetworkType = AdNetwork.BidMachine

    override fun performInit(adInfo: AdInfo) {
        val id = adInfo.adId.segment(0)
        // The GDPR subject and consent config are set only when ConsentPolicy reports an age
        // restriction. COPPA is set on every init from the personalized flag.
        if (ConsentPolicy.isAgeRestricted()) {
            BidMachine.setSubjectToGDPR(ConsentPolicy.isPersonalizedAllowed())
            BidMachine.setConsentConfig(ConsentPolicy.isPersonalizedAllowed(), null)
        }
        BidMachine.setCoppa(ConsentPolicy.isPersonalizedAllowed())
        BidMachine.initialize(context, id)
        if (AdConfig2.getConfig().testDevice) {
            Logger.setLoggingEnabled(true)
            BidMachine.setTestMode(true)
        }
    }

    override fun createBannerAd(adInfo: AdInfo): BidMachineBannerAd {
        return BidMachineBannerAd(adInfo)
    }
    override fun createInterstitialAd(adInfo: AdInfo): BidMachineInterstitial {
        return BidMachineInterstitial(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdapter3 {
        return OpenAdapter3(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): BidMachineRewardedAd {
        return BidMachineRewardedAd(adInfo)
    }
}
