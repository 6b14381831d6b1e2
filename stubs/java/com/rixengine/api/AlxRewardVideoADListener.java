// Stand-in for the AlgoriX (RixEngine) SDK's AlxRewardVideoADListener (an ad service that cannot be
// had here).
package com.rixengine.api;

public interface AlxRewardVideoADListener {
    void onRewardedVideoAdLoaded(AlxRewardVideoAD ad);

    void onRewardedVideoAdFailed(AlxRewardVideoAD ad, int code, String message);

    void onRewardedVideoAdClosed(AlxRewardVideoAD ad);

    void onRewardedVideoAdPlayStart(AlxRewardVideoAD ad);

    void onRewardedVideoAdPlayEnd(AlxRewardVideoAD ad);

    void onRewardedVideoAdPlayFailed(AlxRewardVideoAD ad, int code, String message);

    void onRewardedVideoAdPlayClicked(AlxRewardVideoAD ad);

    void onReward(AlxRewardVideoAD ad);
}
