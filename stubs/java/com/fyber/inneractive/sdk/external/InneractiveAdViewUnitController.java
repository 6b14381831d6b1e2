// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveAdViewUnitController (an ad service
// that cannot be had here): binding a filled spot puts a solid placeholder view in the group and
// reports the impression later on the main looper.
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends SpotController {
    private InneractiveAdViewEventsListenerWithImpressionData eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup group) {
        PlaceholderSpot s = spot;
        if (s == null || !s.isReady()) return;
        View view = new View(group.getContext());
        view.setBackgroundColor(Color.rgb(255, 112, 67));
        view.setMinimumHeight((int) (50 * view.getResources().getDisplayMetrics().density));
        group.addView(view);
        // The impression is reported as soon as the view is added; no click, expand, resize or
        // collapse is ever reported, as the SDK does on user actions.
        PlaceholderSpot.post(() -> {
            InneractiveAdViewEventsListenerWithImpressionData l = eventsListener;
            if (l == null) return;
            l.onAdImpression(s);
            l.onAdImpression(s, new ImpressionData(s.spotId));
        });
    }
}
