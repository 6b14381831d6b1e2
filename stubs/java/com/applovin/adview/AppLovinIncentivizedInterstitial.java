// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial (an ad service that cannot be had
// here): a rewarded zone ad. preload goes through the SDK's ad service; a show uses the ad up and is
// answered later on the main looper in the order a user sees it: displayed, video began, video
// ended (fully watched), reward verified, hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd loadedAd;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
                listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return loadedAd != null;
    }

    /** Only a user's tap clicks an ad, so the click listener is never called. */
    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd ad = loadedAd;
        if (ad == null) {
            return;
        }
        loadedAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
            playbackListener.videoPlaybackEnded(ad, 100.0, true);
            rewardListener.userRewardVerified(ad, Collections.emptyMap());
            displayListener.adHidden(ad);
        });
    }
}
