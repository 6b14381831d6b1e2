// Stand-in for the Google Mobile Ads SDK's AdManagerAdView (an ad service that cannot be had here):
// a banner that may take several ad sizes; its placeholder takes the first (see BaseAdView).
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    private AdSize[] adSizes = new AdSize[0];

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdSize[] getAdSizes() {
        return adSizes.clone();
    }

    public void setAdSizes(AdSize[] adSizes) {
        this.adSizes = adSizes.clone();
    }

    @Override
    protected AdSize placeholderSize() {
        return adSizes.length == 0 ? null : adSizes[0];
    }
}
