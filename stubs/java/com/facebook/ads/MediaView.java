// Stand-in for the Facebook Audience Network SDK's MediaView (an ad service that cannot be had here):
// a native ad's image or icon, shown as a plain solid placeholder (inflated from the project's
// layouts).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF90A4AE);
    }
}
