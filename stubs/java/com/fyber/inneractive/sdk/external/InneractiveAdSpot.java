// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveAdSpot (an ad service that cannot be
// had here).
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {
    interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    boolean isReady();

    void destroy();

    void addUnitController(InneractiveUnitController controller);

    void setRequestListener(RequestListener listener);

    void requestAd(InneractiveAdRequest request);

    InneractiveUnitController getSelectedUnitController();
}
