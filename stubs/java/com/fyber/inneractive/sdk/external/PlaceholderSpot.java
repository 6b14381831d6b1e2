// Stand-in for the ad spots of the DT Exchange (Inneractive) SDK (an ad service that cannot be had
// here): a request answers later on the main looper, filled for a spot id (refused for an empty one
// or a spot with no unit controller); the first controller added serves the ad. Ready until shown
// or destroyed.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

final class PlaceholderSpot implements InneractiveAdSpot {
    private final List<InneractiveUnitController> controllers = new ArrayList<>();
    private RequestListener listener;
    private InneractiveUnitController selected;
    String spotId;
    boolean ready;
    private boolean destroyed;

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public boolean isReady() {
        return ready && !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    public void addUnitController(InneractiveUnitController controller) {
        if (controller instanceof SpotController) ((SpotController) controller).spot = this;
        controllers.add(controller);
    }

    @Override
    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestAd(InneractiveAdRequest request) {
        post(() -> {
            RequestListener l = listener;
            if (destroyed) return;
            String id = request.spotId;
            // Any non-blank id with a controller fills, so NO_FILL is never sent here, unlike the
            // SDK, which answers NO_FILL when no ad is won.
            if (id == null || id.trim().isEmpty() || controllers.isEmpty()) {
                if (l != null) l.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
                return;
            }
            spotId = id;
            selected = controllers.get(0);
            ready = true;
            if (l != null) l.onInneractiveSuccessfulAdRequest(this);
        });
    }

    @Override
    public InneractiveUnitController getSelectedUnitController() {
        return selected;
    }
}
