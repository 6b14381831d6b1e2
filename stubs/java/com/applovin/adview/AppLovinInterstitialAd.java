// Stand-in for the AppLovin SDK's AppLovinInterstitialAd (an ad service that cannot be had here):
// makes the dialog that shows a loaded zone ad. A show is answered later on the main looper in the
// order a user sees it: displayed, video began, video ended (fully watched), hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdVideoPlaybackListener playbackListener;

            /** Only a user's tap clicks an ad, so the stand-in never calls this listener. */
            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
                playbackListener = listener;
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
                AppLovinAdDisplayListener display = displayListener;
                AppLovinAdVideoPlaybackListener playback = playbackListener;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (display != null) display.adDisplayed(ad);
                    if (playback != null) {
                        playback.videoPlaybackBegan(ad);
                        playback.videoPlaybackEnded(ad, 100.0, true);
                    }
                    if (display != null) display.adHidden(ad);
                });
            }
        };
    }
}
