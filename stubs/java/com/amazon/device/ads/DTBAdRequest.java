// Stand-in for the APS SDK's DTBAdRequest (an ad service that cannot be had here): a bid request,
// answered later on the main looper. It fails before AdRegistration has an app key, and without a
// size or with a blank slot id; otherwise it answers with a bid for its first size.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private static int bids;
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    /**
     * Asks no auction: APS may answer with no fill, but here any request whose first slot is not
     * blank gets a bid.
     */
    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError(-1, "APS is not initialized"));
            } else if (sizes.isEmpty() || sizes.get(0).slotUUID == null || sizes.get(0).slotUUID.trim().isEmpty()) {
                callback.onFailure(new AdError(-1, "No slot to bid for"));
            } else {
                callback.onSuccess(new DTBAdResponse(sizes.get(0), ++bids));
            }
        });
    }
}
