// Stand-in for the AlgoriX (RixEngine) SDK's AlxRewardVideoAD (an ad service that cannot be had
// here): a placeholder rewarded video for a unit id, answered later on the main looper; a show
// plays it through, grants the reward and closes it, using it up. The code hands it no price, so
// the price is NaN (no price).
package com.rixengine.api;

import android.app.Activity;
import android.content.Context;

public class AlxRewardVideoAD {
    private volatile AlxRewardVideoADListener listener;
    private volatile boolean ready;

    public void load(Context context, String unitId, AlxRewardVideoADListener listener) {
        this.listener = listener;
        ready = false;
        AlxAdSDK.post(() -> {
            int refusal = AlxAdSDK.refusal(unitId);
            AlxRewardVideoADListener l = this.listener;
            ready = refusal == 0 && l != null;
            if (l == null) return;
            if (ready) l.onRewardedVideoAdLoaded(this);
            else l.onRewardedVideoAdFailed(this, refusal, AlxAdSDK.message(refusal));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The activity is ignored and the reward is granted without any video playing, unlike the
     * AlgoriX SDK, which plays the video over the activity.
     */
    public void showVideo(Activity activity) {
        boolean usable = ready;
        ready = false;
        AlxAdSDK.post(() -> {
            AlxRewardVideoADListener l = listener;
            if (l == null) return;
            if (!usable) {
                l.onRewardedVideoAdPlayFailed(this, 1003, "no ad ready");
                return;
            }
            l.onRewardedVideoAdPlayStart(this);
            l.onRewardedVideoAdPlayEnd(this);
            l.onReward(this);
            l.onRewardedVideoAdClosed(this);
        });
    }

    public double getPrice() {
        return Double.NaN;
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
