// Stand-in for the Bigo Ads SDK's BannerAd (an ad service that cannot be had here).
package sg.bigo.ads.api;

import android.view.View;

public interface BannerAd {
    String getCreativeId();

    void setAdInteractionListener(AdInteractionListener listener);

    View adView();

    void destroy();

    Bid getBid();
}
