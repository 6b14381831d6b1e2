// Stand-in for the AppLovin MAX SDK's MaxReward (an ad service that cannot be had here): the reward
// handed to onUserRewarded; the code reads nothing from it.
package com.applovin.mediation;

public interface MaxReward {
}
