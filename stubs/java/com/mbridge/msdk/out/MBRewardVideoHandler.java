// Stand-in for the Mintegral SDK's MBRewardVideoHandler (an ad service that cannot be had here): a
// placeholder rewarded video that reports its show, completion and close without opening a screen.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends MBFullScreenHandler {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** The placeholder plays no sound. */
    public void playVideoMute(int mute) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    @Override
    protected void loaded() {
        RewardVideoListener l = listener;
        if (l == null) return;
        l.onLoadSuccess(ids);
        l.onVideoLoadSuccess(ids);
    }

    @Override
    protected void loadFailed(String message) {
        if (listener != null) listener.onVideoLoadFail(ids, message);
    }

    @Override
    protected void shown() {
        RewardVideoListener l = listener;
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
