// Stand-in for the Unity Ads SDK's BannerErrorCode (an ad service that cannot be had here).
package com.unity3d.services.banners;

public enum BannerErrorCode { UNKNOWN, NO_FILL }
