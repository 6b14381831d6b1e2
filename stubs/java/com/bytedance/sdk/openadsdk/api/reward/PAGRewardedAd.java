// Stand-in for the Pangle SDK's PAGRewardedAd (an ad service that cannot be had here): a placeholder
// rewarded ad that reports its show, the earned reward and the dismissal without opening a screen.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.PAGBaseAd;

public class PAGRewardedAd extends PAGBaseAd {
    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(slotId, PAGRewardedAd::new, listener);
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        setListener(listener);
    }

    public void show(Activity activity) {
        showFullScreen();
    }

    /**
     * Every show earns the reward here; Pangle grants it only once enough of the ad is watched.
     */
    @Override
    protected void beforeDismiss(PAGAdInteractionListener listener) {
        ((PAGRewardedAdInteractionListener) listener).onUserEarnedReward(new PAGRewardItem());
    }
}
