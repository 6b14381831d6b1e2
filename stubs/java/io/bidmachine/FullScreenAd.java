// Part of the BidMachine stand-ins (an ad service that cannot be had here): what InterstitialAd and
// RewardedAd share. load runs the request's auction (see AdRequest) and answers the listener unless
// the ad was destroyed meanwhile. A show uses the ad up and answers later on the main looper with the
// callbacks of onShown, in the order a user sees them, or with onShowFailed when no ad can show.
package io.bidmachine;

import android.os.Handler;
import android.os.Looper;
import io.bidmachine.utils.BMError;

public abstract class FullScreenAd<L, R extends AdRequest> {
    private L listener;
    private AuctionResult auctionResult;
    private boolean shown;
    private boolean destroyed;

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void load(R request) {
        auctionResult = null;
        shown = false;
        AdRequest.auction(request, (result, error) -> {
            if (destroyed || listener == null) return;
            auctionResult = result;
            if (error != null) onLoadFailed(listener, error);
            else onLoaded(listener);
        });
    }

    public boolean canShow() {
        return auctionResult != null && !shown && !destroyed;
    }

    public void show() {
        boolean showing = canShow();
        shown = true;
        L shownTo = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showing) onShown(shownTo);
            else onShowFailed(shownTo, new BMError(-1, "No ad to show"));
        });
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public void destroy() {
        destroyed = true;
    }

    protected abstract void onLoaded(L listener);

    protected abstract void onLoadFailed(L listener, BMError error);

    protected abstract void onShown(L listener);

    protected abstract void onShowFailed(L listener, BMError error);
}
