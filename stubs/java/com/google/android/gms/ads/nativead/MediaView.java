// Stand-in for the Google Mobile Ads SDK's MediaView (an ad service that cannot be had here): the
// place of a native ad's media in the project's layouts; the placeholder ad has no media to show.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
