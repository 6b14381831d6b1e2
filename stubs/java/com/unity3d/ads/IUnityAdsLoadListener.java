// Stand-in for the Unity Ads SDK's IUnityAdsLoadListener (an ad service that cannot be had here).
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
