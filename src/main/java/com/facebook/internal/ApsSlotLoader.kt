/*
 * Requests header-bidding bids from the APS SDK for banner, interstitial and rewarded slots, and
 * passes each successful bid's price point and bid info to APSAdapter.setBidInfo under the slot
 * UUID. Each method builds a new DTBAdRequest with a single size for its format and loads it
 * asynchronously. Results come back only through the callback, after the method has returned. No
 * state is kept between calls.
 */
package com.facebook.internal

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.fyber.fairbid.adapters.APSAdapter

/**
 * APSAdapter decides when each slot is loaded; this class only issues the request and reports the
 * bid back.
 */
class ApsSlotLoader : APSAdapter.SlotLoader {
    override fun loadAPSBannerSlot(slotUUID: String, width: Int, height: Int) {
        val adRequest = DTBAdRequest()
        // The width and height are taken as given by the caller and tied to the slot UUID in one
        // DTBAdSize.
        adRequest.setSizes(DTBAdSize(width, height, slotUUID))

        adRequest.loadAd(object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                // The callback captures slotUUID from the enclosing call, so overlapping requests
                // for different slots each report under their own key.
                APSAdapter.setBidInfo(
                    slotUUID,
                    SDKUtilities.getPricePoint(dtbAdResponse)!!,
                    SDKUtilities.getBidInfo(dtbAdResponse)!!
                )
            }

            override fun onFailure(adError: AdError) {

            }

        })
    }

    override fun loadAPSInterstitialSlot(slotUUID: String) {
        val adRequest = DTBAdRequest()
        adRequest.setSizes(
            DTBAdSize.DTBInterstitialAdSize(slotUUID)
        )
        adRequest.loadAd(object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                APSAdapter.setBidInfo(
                    slotUUID,
                    SDKUtilities.getPricePoint(dtbAdResponse)!!,
                    SDKUtilities.getBidInfo(dtbAdResponse)!!
                )
            }

            override fun onFailure(adError: AdError) {

            }

        })
    }

    override fun loadAPSRewardedSlot(slotUUID: String) {
        val adRequest = DTBAdRequest()
        // Rewarded slots ignore caller dimensions and always request a fixed 320 by 480 video
        // size.
        adRequest.setSizes(DTBAdSize.DTBVideo(320, 480, slotUUID))
        adRequest.loadAd(object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                APSAdapter.setBidInfo(
                    slotUUID,
                    SDKUtilities.getPricePoint(dtbAdResponse)!!,
                    SDKUtilities.getBidInfo(dtbAdResponse)!!
                )
            }

            override fun onFailure(adError: AdError) {

            }

        })
    }

}
