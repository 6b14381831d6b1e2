// Stand-in for the DT Exchange (Inneractive) SDK's ad view events listener (an ad service that
// cannot be had here).
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdViewEventsListenerWithImpressionData {
    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData);

    void onAdClicked(InneractiveAdSpot adSpot);

    void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot);

    void onAdWillOpenExternalApp(InneractiveAdSpot adSpot);

    void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error);

    void onAdExpanded(InneractiveAdSpot adSpot);

    void onAdResized(InneractiveAdSpot adSpot);

    void onAdCollapsed(InneractiveAdSpot adSpot);
}
