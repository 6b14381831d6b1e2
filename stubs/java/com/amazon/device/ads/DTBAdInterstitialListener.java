// Stand-in for the APS SDK's DTBAdInterstitialListener (an ad service that cannot be had here): the
// same callbacks as a banner's.
package com.amazon.device.ads;

public interface DTBAdInterstitialListener extends DTBAdBannerListener {
}
