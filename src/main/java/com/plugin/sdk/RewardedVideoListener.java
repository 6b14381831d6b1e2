package com.plugin.sdk;

/**
 * The app's rewarded-ad callback, set through SDKConfig.SDKConfigBuilder.setRewardedAdListener.
 */
public interface RewardedVideoListener {

    /* An ad finished loading */
    void rewardVideoReady();

    /* Nothing was ready to show, or the ad closed without the reward */
    void rewardVideoFailed();

    /* The reward was granted and the ad closed */
    void rewardVideoCompleted();
}
