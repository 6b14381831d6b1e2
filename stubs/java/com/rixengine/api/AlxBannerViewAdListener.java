// Stand-in for the AlgoriX (RixEngine) SDK's AlxBannerViewAdListener (an ad service that cannot be
// had here).
package com.rixengine.api;

public interface AlxBannerViewAdListener {
    void onAdLoaded();

    void onAdError(int code, String message);

    void onAdShow();

    void onAdClose();

    void onAdClicked();
}
