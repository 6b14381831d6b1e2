/*
 * Sets up the BidMachine network and wraps each AdInfo in the matching banner, interstitial, open
 * or rewarded adapter. performInit applies the consent flags, then initializes the SDK with the
 * source id from the ad id.
 */
package com.facebook.internal

import io.bidmachine.BidMachine
import io.bidmachine.core.Logger

class BidMachineAdapter : AdNetworkFactory() {
    override val adNetworkType: AdNetwork = AdNetwork.BidMachineBid

    override fun createBannerAd(adInfo: AdInfo): BidMachineBannerAdapter {
        return BidMachineBannerAdapter(adInfo)
    }

    override fun performInit(adInfo: AdInfo) {
        val sourceId = adInfo.adId.segment(0)

        // GDPR subject and consent flags are set only when isAgeRestricted is true. COPPA is set
        // on every call. Both take their value from isPersonalizedAllowed.
        if (ConsentPolicy.isAgeRestricted()) {
            BidMachine.setSubjectToGDPR(ConsentPolicy.isPersonalizedAllowed())
            BidMachine.setConsentConfig(ConsentPolicy.isPersonalizedAllowed(), null)
        }
        BidMachine.setCoppa(ConsentPolicy.isPersonalizedAllowed())
        BidMachine.initialize(context, sourceId)
        // Test mode and SDK logging are turned on after initialize, and only when the config's
        // testDevice flag is set.
        if (AdConfig2.getConfig().testDevice) {
            Logger.setLoggingEnabled(true)
            BidMachine.setTestMode(true)
        }
    }

    override fun createInterstitialAd(adInfo: AdInfo): InterstitialAdapter2 {
        return InterstitialAdapter2(adInfo)
    }

    override fun createOpenAd(adInfo: AdInfo): OpenAdapter2 {
        return OpenAdapter2(adInfo)
    }

    override fun createRewardedAd(adInfo: AdInfo): BidMachineRewardedProvider {
        return BidMachineRewardedProvider(adInfo)
    }
}
