// Stand-in for the Facebook Audience Network SDK's NativeBannerAd (an ad service that cannot be had
// here): see NativeAdBase.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    /** The icon view shows its own placeholder; only the clickable views are wired. */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        register(clickableViews);
    }
}
