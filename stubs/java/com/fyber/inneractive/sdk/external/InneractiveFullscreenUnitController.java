// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveFullscreenUnitController (an ad
// service that cannot be had here): a show reports impression, reward (when a rewarded listener is
// set) and dismissal later on the main looper, and uses the spot up; a spot that is not ready
// enters the error state.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class InneractiveFullscreenUnitController extends SpotController {
    private final List<InneractiveFullscreenVideoContentController> contentControllers = new ArrayList<>();
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        contentControllers.add(controller);
    }

    public void show(Activity activity) {
        PlaceholderSpot s = spot;
        if (s == null) return;
        boolean usable = s.isReady();
        s.ready = false;
        // The activity goes unused and no screen opens; impression, reward and dismissal come in
        // one posted task, so the reward is given on every usable show, not only on a finished
        // video as in the SDK.
        PlaceholderSpot.post(() -> {
            InneractiveFullscreenAdEventsListenerWithImpressionData l = eventsListener;
            if (!usable) {
                if (l != null) l.onAdEnteredErrorState(s, new InneractiveUnitController.AdDisplayError("no ad ready"));
                return;
            }
            if (l != null) {
                l.onAdImpression(s);
                l.onAdImpression(s, new ImpressionData(s.spotId));
            }
            if (rewardedListener != null) rewardedListener.onAdRewarded(s);
            if (l != null) l.onAdDismissed(s);
        });
    }
}
