// Stand-in for the Mintegral SDK's MBNewInterstitialHandler (an ad service that cannot be had here):
// a placeholder interstitial that reports its show, completion and close without opening a screen.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBFullScreenHandler;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler extends MBFullScreenHandler {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /** The placeholder plays no sound. */
    public void playVideoMute(int mute) {
    }

    /** The placeholder grants no interstitial reward. */
    public void setIVRewardEnable(int rewardType, int value) {
    }

    @Override
    protected void loaded() {
        NewInterstitialListener l = listener;
        if (l == null) return;
        // Both load callbacks fire together here; the SDK reports the resource load later, once
        // the ad is downloaded.
        l.onLoadCampaignSuccess(ids);
        l.onResourceLoadSuccess(ids);
    }

    @Override
    protected void loadFailed(String message) {
        if (listener != null) listener.onResourceLoadFail(ids, message);
    }

    @Override
    protected void shown() {
        NewInterstitialListener l = listener;
        if (l == null) return;
        l.onAdShow(ids);
        l.onVideoComplete(ids);
        l.onAdClose(ids, new RewardInfo());
    }

    @Override
    protected void showFailed(String message) {
        if (listener != null) listener.onShowFail(ids, message);
    }
}
