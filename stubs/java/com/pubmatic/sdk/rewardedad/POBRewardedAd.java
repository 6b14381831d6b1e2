// Stand-in for the PubMatic OpenWrap SDK's POBRewardedAd (an ad service that cannot be had here): a
// placeholder ad for its ids, bid and rendered as POBBidFlow says; a show opens the ad, grants the
// reward and closes it later on the main looper, and uses it up.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBBidFlow;
import com.pubmatic.sdk.openwrap.core.POBReward;

public class POBRewardedAd implements POBBidEvent {
    public abstract static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) { }

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) { }

        public void onAdOpened(POBRewardedAd ad) { }

        public void onAdFailedToShow(POBRewardedAd ad, POBError error) { }

        public void onAdClosed(POBRewardedAd ad) { }

        public void onAdClicked(POBRewardedAd ad) { }

        public void onReceiveReward(POBRewardedAd ad, POBReward reward) { }
    }

    private final POBBidFlow flow = new POBBidFlow(this);
    private volatile POBRewardedAdListener listener;

    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        POBRewardedAd ad = new POBRewardedAd();
        ad.flow.setIds(publisherId, profileId, adUnitId);
        return ad;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        flow.bidEventListener = listener;
    }

    public void setListener(POBRewardedAdListener listener) {
        this.listener = listener;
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
        POBRewardedAdListener l = listener;
        if (l == null) return;
        if (error == null) l.onAdReceived(this);
        else l.onAdFailedToLoad(this, error);
    }

    public boolean isReady() {
        return flow.isReady();
    }

    /**
     * This stub grants the reward at once without showing anything, whereas the OpenWrap SDK shows
     * the ad full screen and rewards only after it is watched.
     */
    public void show() {
        boolean usable = flow.use();
        POBBidFlow.post(() -> {
            POBRewardedAdListener l = listener;
            if (l == null) return;
            if (!usable) {
                l.onAdFailedToShow(this, new POBError(POBError.NOT_READY, "no ad ready"));
                return;
            }
            l.onAdOpened(this);
            l.onReceiveReward(this, new POBReward());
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
