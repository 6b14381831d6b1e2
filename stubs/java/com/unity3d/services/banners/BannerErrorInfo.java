// Stand-in for the Unity Ads SDK's BannerErrorInfo (an ad service that cannot be had here): why a
// banner failed to load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;
    public final BannerErrorCode errorCode;

    BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
