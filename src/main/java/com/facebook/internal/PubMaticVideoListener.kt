package com.facebook.internal

import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial

/**
 * Keeps default POBVideoListener behavior and adds no handling.
 */
class PubMaticVideoListener : POBInterstitial.POBVideoListener()
