// Stand-in for the Facebook Audience Network SDK's NativeAd (an ad service that cannot be had here):
// see NativeAdBase.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /** The media and icon views show their own placeholders; only the clickable views are wired. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        register(clickableViews);
    }
}
