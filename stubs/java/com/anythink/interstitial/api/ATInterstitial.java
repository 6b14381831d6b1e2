// Stand-in for the TopOn (AnyThink) SDK's ATInterstitial (an ad service that cannot be had here): a
// placeholder ad for a placement (see ATPlacement); a show plays it through and closes it later on
// the main looper, using it up.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATPlacement;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final ATPlacement placement;
    private volatile ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        placement = new ATPlacement(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        placement.sourceStatusListener = listener;
    }

    public void load() {
        placement.load(new ATPlacement.Result() {
            @Override
            public void loaded() {
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return placement.isReady();
    }

    /**
     * Plays no video and waits for no user: show, video start, video end and close all follow in
     * one main-looper task, where TopOn's close comes only when the user dismisses the ad.
     */
    public void show(Activity activity) {
        ATAdInfo info = placement.use();
        ATPlacement.post(() -> {
            ATInterstitialListener l = listener;
            if (l == null) return;
            if (info == null) {
                l.onInterstitialAdVideoError(new AdError("4002", "no ad ready"));
                return;
            }
            l.onInterstitialAdShow(info);
            l.onInterstitialAdVideoStart(info);
            l.onInterstitialAdVideoEnd(info);
            l.onInterstitialAdClose(info);
        });
    }
}
