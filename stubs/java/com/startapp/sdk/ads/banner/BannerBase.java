// Stand-in for the Start.io (StartApp) SDK's BannerBase (an ad service that cannot be had here): a
// banner view and the message of its last failed load.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerBase extends FrameLayout {
    String errorMessage;

    public BannerBase(Context context) {
        super(context);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
