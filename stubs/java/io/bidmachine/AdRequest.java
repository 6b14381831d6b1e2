// Part of the BidMachine stand-ins (an ad service that cannot be had here): what BannerRequest,
// InterstitialRequest and RewardedRequest share. The auction answers later on the main looper: it
// fails for a missing or destroyed request and before BidMachine is initialized, gives no fill
// (code 103) for a floor no bid can meet (NaN or infinite), and otherwise bids the highest floor.
// The mediation result the code reports back is kept on the request.
package io.bidmachine;

import android.os.Handler;
import android.os.Looper;
import io.bidmachine.utils.BMError;

public abstract class AdRequest {
    private String placementId;
    private PriceFloorParams priceFloorParams;
    private boolean destroyed;
    private int auctions;
    /** "win", or "loss:<winner>:<price>", as the code last reported; null before. */
    public String mediationResult;

    /**
     * Only records the result here; the real SDK reports it to its servers.
     */
    public void notifyMediationWin() {
        mediationResult = "win";
    }

    public void notifyMediationLoss(String winner, Double price) {
        mediationResult = "loss:" + winner + ":" + price;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Runs the auction of request and hands its outcome to the ad that loads it. */
    public static void auction(AdRequest request, Outcome outcome) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request == null || request.destroyed) {
                outcome.onOutcome(null, new BMError(-1, "No live request"));
                return;
            }
            if (!BidMachine.isInitialized()) {
                outcome.onOutcome(null, new BMError(-1, "BidMachine is not initialized"));
                return;
            }
            Double floor = request.priceFloorParams == null ? null : request.priceFloorParams.highest();
            if (floor != null && (floor.isNaN() || floor.isInfinite())) {
                outcome.onOutcome(null, new BMError(103, "No fill: no bid meets the floor " + floor));
                return;
            }
            String placement = request.placementId == null ? "" : request.placementId;
            outcome.onOutcome(new AuctionResult(placement + "#" + ++request.auctions, floor), null);
        });
    }

    /** The outcome of an auction: a result, or an error. */
    public interface Outcome {
        void onOutcome(AuctionResult result, BMError error);
    }

    public abstract static class Builder<B extends Builder<B, R>, R extends AdRequest> {
        private String placementId;
        private PriceFloorParams priceFloorParams;

        public B setPlacementId(String placementId) {
            this.placementId = placementId;
            return self();
        }

        public B setPriceFloorParams(PriceFloorParams priceFloorParams) {
            this.priceFloorParams = priceFloorParams;
            return self();
        }

        public R build() {
            R request = create();
            AdRequest settings = request;
            settings.placementId = placementId;
            settings.priceFloorParams = priceFloorParams;
            return request;
        }

        protected abstract R create();

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
