// Stand-in for the FairBid SDK's Banner (an ad service that cannot be had here): a show places a
// solid placeholder view in the options' container and reports request, load and show later on the
// main looper; an empty placement id gets an error. Destroy removes the view.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Banner {
    private static final Map<String, View> views = new ConcurrentHashMap<>();
    private static final Map<String, String> pending = new ConcurrentHashMap<>();
    private static volatile BannerListener listener;

    public static void setBannerListener(BannerListener listener) {
        Banner.listener = listener;
    }

    public static void show(String placementId, BannerOptions options, Activity activity) {
        String requestId = NoPayout.requestId(placementId);
        if (!NoPayout.blank(placementId)) pending.put(placementId, requestId);
        NoPayout.post(() -> {
            boolean refused = NoPayout.blank(placementId);
            // A destroy since the show drops it.
            if (!refused && !pending.remove(placementId, requestId)) return;
            ViewGroup container = options.container;
            // The activity and the options' size go unused, and a null container adds no view yet
            // still reports load and show, unlike FairBid, which by default places the banner at
            // the bottom of the activity.
            if (!refused && container != null) {
                View view = new View(container.getContext());
                view.setBackgroundColor(Color.rgb(0, 150, 136));
                view.setMinimumHeight((int) (50 * view.getResources().getDisplayMetrics().density));
                container.addView(view);
                views.put(placementId, view);
            }
            BannerListener l = listener;
            if (l == null) return;
            l.onRequestStart(placementId, requestId);
            if (refused) {
                l.onError(placementId, new BannerError("placement id is empty"));
                return;
            }
            // Load and show are reported in one posted task, and nothing ever calls onClick, as
            // the placeholder view takes no clicks.
            l.onLoad(placementId);
            l.onShow(placementId, NoPayout.INSTANCE);
        });
    }

    public static void destroy(String placementId) {
        pending.remove(placementId);
        View view = views.remove(placementId);
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
