// Stand-in for the Mintegral SDK's RewardInfo (an ad service that cannot be had here): what a closed
// full-screen ad hands over.
package com.mbridge.msdk.out;

/**
 * This stub's reward info is empty, unlike the Mintegral SDK's.
 */
public class RewardInfo {
}
