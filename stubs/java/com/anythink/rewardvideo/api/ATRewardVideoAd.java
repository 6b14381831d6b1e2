// Stand-in for the TopOn (AnyThink) SDK's ATRewardVideoAd (an ad service that cannot be had here):
// a placeholder rewarded video for a placement (see ATPlacement); a show plays it through, grants
// the reward and closes it later on the main looper, using it up.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATPlacement;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final ATPlacement placement;
    private volatile ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        placement = new ATPlacement(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        placement.sourceStatusListener = listener;
    }

    public void load() {
        placement.load(new ATPlacement.Result() {
            @Override
            public void loaded() {
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return placement.isReady();
    }

    /**
     * Grants the reward whenever an ad is ready, with nothing watched; TopOn calls onReward only
     * once the user earns it and closes when the user dismisses.
     */
    public void show(Activity activity) {
        ATAdInfo info = placement.use();
        ATPlacement.post(() -> {
            ATRewardVideoListener l = listener;
            if (l == null) return;
            if (info == null) {
                AdError error = new AdError("4002", "no ad ready");
                l.onRewardedVideoAdPlayFailed(error, new ATAdInfo(0, Double.NaN));
                return;
            }
            l.onRewardedVideoAdPlayStart(info);
            l.onRewardedVideoAdPlayEnd(info);
            l.onReward(info);
            l.onRewardedVideoAdClosed(info);
        });
    }
}
