// Stand-in for the PubMatic OpenWrap SDK's POBReward (an ad service that cannot be had here).
package com.pubmatic.sdk.openwrap.core;

/**
 * This stub's reward is empty, unlike the OpenWrap SDK's, which carries the reward's amount.
 */
public class POBReward {
}
