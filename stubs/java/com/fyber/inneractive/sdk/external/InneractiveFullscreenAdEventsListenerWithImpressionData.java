// Stand-in for the DT Exchange (Inneractive) SDK's fullscreen events listener (an ad service that
// cannot be had here).
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListenerWithImpressionData {
    void onAdImpression(InneractiveAdSpot adSpot);

    void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData);

    void onAdClicked(InneractiveAdSpot adSpot);

    void onAdDismissed(InneractiveAdSpot adSpot);

    void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error);

    void onAdWillOpenExternalApp(InneractiveAdSpot adSpot);

    void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot);
}
