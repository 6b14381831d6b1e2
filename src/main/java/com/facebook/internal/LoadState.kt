/*
 * Three outcome values; the enum holds nothing beyond its names.
 */
package com.facebook.internal

/** Rewarded-ad outcomes that AdManager.notifyRewardStatus passes to the app's RewardedVideoListener. */
enum class LoadState {
    READY, SUCCESS, FAILED
}
