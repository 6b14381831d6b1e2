// Stand-in for the BidMachine SDK's BannerView (an ad service that cannot be had here): a banner
// shown as a plain solid placeholder of the request's size. load runs the request's auction (see
// io.bidmachine.AdRequest) and answers the listener unless the view was destroyed meanwhile.
package io.bidmachine.banner;

import android.content.Context;
import android.view.View;
import io.bidmachine.AdRequest;
import io.bidmachine.AuctionResult;

public class BannerView extends View {
    private BannerListener listener;
    private AuctionResult auctionResult;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
        setBackgroundColor(0xFF6A1B9A);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load(BannerRequest request) {
        auctionResult = null;
        AdRequest.auction(request, (result, error) -> {
            if (destroyed || listener == null) return;
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            auctionResult = result;
            if (request.size != null) {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth(Math.round(request.size.width * density));
                setMinimumHeight(Math.round(request.size.height * density));
            }
            // Only load success or failure is ever reported here; the SDK's banner also reports
            // its impression once shown and the user's clicks.
            listener.onAdLoaded(this);
        });
    }

    public boolean canShow() {
        return auctionResult != null && !destroyed;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public void destroy() {
        destroyed = true;
        auctionResult = null;
    }
}
