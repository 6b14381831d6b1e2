// Stand-in for the Google Mobile Ads SDK's RewardItem (an ad service that cannot be had here): the
// reward a user earned; the code reads none of its members.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the SDK's RewardItem gives the reward's type and amount.
 */
public interface RewardItem {}
