// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveFullScreenAdRewardedListener (an ad
// service that cannot be had here).
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
