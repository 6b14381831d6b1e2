// Stand-in for the Google Mobile Ads SDK's RewardedAd (an ad service that cannot be had here): a
// load answers later on the main looper with an ad or the refusal; a show runs the full-screen
// events of FullScreenAd with the reward between the impression and the dismissal.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.Delivery;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Delivery.answer(adUnitId, callback, () -> new RewardedAd(adUnitId));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Every show earns the reward here; the SDK grants it only when the user has watched
        // enough of the ad.
        present(() -> listener.onUserEarnedReward(new RewardItem() {}));
    }
}
