// Stand-in for the PubMatic OpenWrap SDK's POBInterstitial (an ad service that cannot be had
// here): a placeholder ad for its ids, bid and rendered as POBBidFlow says; a show opens and closes
// the ad later on the main looper and uses it up.
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBBidFlow;

public class POBInterstitial implements POBBidEvent {
    public abstract static class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) { }

        public void onAdFailedToLoad(POBInterstitial ad, POBError error) { }

        public void onAdOpened(POBInterstitial ad) { }

        public void onAdFailedToShow(POBInterstitial ad, POBError error) { }

        public void onAdClicked(POBInterstitial ad) { }

        public void onAdClosed(POBInterstitial ad) { }
    }

    public abstract static class POBVideoListener {
    }

    private final POBBidFlow flow = new POBBidFlow(this);
    private volatile POBInterstitialListener listener;
    public POBVideoListener videoListener;

    public POBInterstitial(Context context, String publisherId, int profileId, String adUnitId) {
        flow.setIds(publisherId, profileId, adUnitId);
    }

    public void setBidEventListener(POBBidEventListener listener) {
        flow.bidEventListener = listener;
    }

    public void setListener(POBInterstitialListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(POBVideoListener listener) {
        videoListener = listener;
    }

    public void loadAd() {
        flow.load(this::rendered);
    }

    public boolean proceedToLoadAd() {
        return flow.proceed(this::rendered);
    }

    public void proceedOnError(POBBidEvent.BidEventError error) {
        flow.lose(error);
    }

    private void rendered(POBError error) {
        POBInterstitialListener l = listener;
        if (l == null) return;
        if (error == null) l.onAdReceived(this);
        else l.onAdFailedToLoad(this, error);
    }

    public boolean isReady() {
        return flow.isReady();
    }

    /**
     * This stub opens and closes the ad at once without a screen, whereas the OpenWrap SDK shows
     * it full screen until the user closes it.
     */
    public void show() {
        boolean usable = flow.use();
        POBBidFlow.post(() -> {
            POBInterstitialListener l = listener;
            if (l == null) return;
            if (!usable) {
                l.onAdFailedToShow(this, new POBError(POBError.NOT_READY, "no ad ready"));
                return;
            }
            l.onAdOpened(this);
            l.onAdClosed(this);
        });
    }

    public void destroy() {
        flow.destroy();
    }

    public POBBid getBid() {
        return flow.getBid();
    }
}
