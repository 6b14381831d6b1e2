// Stand-in for the PubMatic OpenWrap SDK's POBBannerView (an ad service that cannot be had here): a
// view that turns a solid colour when its placeholder ad renders, bid and rendered as POBBidFlow
// says. It never refreshes on its own.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBBidFlow;

public class POBBannerView extends FrameLayout implements POBBidEvent {
    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) { }

        public void onAdFailed(POBBannerView view, POBError error) { }

        public void onAppLeaving(POBBannerView view) { }
    }

    private final POBBidFlow flow = new POBBidFlow(this);
    private volatile POBBannerViewListener listener;
    public boolean autoRefreshPaused;

    public POBBannerView(Context context) {
        super(context);
    }

    public void init(String publisherId, int profileId, String adUnitId, POBAdSize size) {
        flow.setIds(publisherId, profileId, adUnitId);
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        flow.bidEventListener = listener;
    }

    /**
     * This stub only sets a flag; the OpenWrap SDK pauses the banner's timed refresh.
     */
    public void pauseAutoRefresh() {
        autoRefreshPaused = true;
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
        if (error == null) setBackgroundColor(Color.rgb(142, 36, 170));
        POBBannerViewListener l = listener;
        if (l == null) return;
        if (error == null) l.onAdReceived(this);
        else l.onAdFailed(this, error);
    }

    public POBBid getBid() {
        return flow.getBid();
    }

    public void destroy() {
        flow.destroy();
    }
}
