// Stand-in for the Facebook Audience Network SDK's AdOptionsView (an ad service that cannot be had
// here): the ad choices mark of a native ad, a plain solid square of the given size in dp.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout, Orientation orientation, int iconSizeDp) {
        super(context);
        // The ad, layout and orientation are ignored; the SDK's view is a tappable icon.
        setBackgroundColor(0xFF37474F);
        int size = Math.round(iconSizeDp * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    public enum Orientation {
        VERTICAL
    }
}
