// Stand-in for the Google Mobile Ads SDK's AdView (an ad service that cannot be had here): a
// banner of one ad size (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Setting the size again just replaces it here; the SDK's AdView throws IllegalStateException
     * when its ad size is set a second time.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected AdSize placeholderSize() {
        return adSize;
    }
}
