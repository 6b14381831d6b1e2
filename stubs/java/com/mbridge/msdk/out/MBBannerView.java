// Stand-in for the Mintegral SDK's MBBannerView (an ad service that cannot be had here): a view that,
// once loaded, shows a plain blue block (320x50 dp where the size leaves it open). A load (plain, or
// from a bid token of the same unit) answers on the main looper and fails for an empty unit id.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private static int requests;

    private BannerSize size;
    private MBridgeIds ids;
    private BannerAdListener listener;
    private String requestId;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        ids = new MBridgeIds(placementId, unitId);
    }

    /** The placeholder has no close button. */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    /** The placeholder never refreshes itself. */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadAd(false, null);
    }

    public void loadFromBid(String bidToken) {
        loadAd(true, bidToken);
    }

    private void loadAd(boolean fromBid, String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released || listener == null) return;
            String unitId = ids.unitId;
            // Fills for any non-blank unit id, with no network request; the SDK can also fail with
            // no fill.
            if (unitId == null || unitId.trim().isEmpty()) {
                listener.onLoadFailed(ids, "unit id is empty");
            } else if (fromBid && (bidToken == null || !bidToken.startsWith(unitId + ":"))) {
                listener.onLoadFailed(ids, "bid token is not for this unit");
            } else {
                float density = getResources().getDisplayMetrics().density;
                setBackgroundColor(Color.rgb(21, 101, 192));
                setMinimumWidth((int) ((size.getWidth() > 0 ? size.getWidth() : 320) * density));
                setMinimumHeight((int) ((size.getHeight() > 0 ? size.getHeight() : 50) * density));
                requestId = unitId + "-banner-" + ++requests;
                listener.onLoadSuccessed(ids);
            }
        });
    }

    /** The id of the last successful load, null before it. */
    public String getRequestId() {
        return requestId;
    }

    public void release() {
        released = true;
        listener = null;
    }

    /** The placeholder has nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }
}
