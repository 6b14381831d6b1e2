// Stand-in for the Facebook Audience Network SDK's NativeAdLayout (an ad service that cannot be had
// here): the frame a native ad is laid out in (inflated from the project's layouts).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
