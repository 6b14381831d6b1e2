// Stand-in for the Start.io (StartApp) SDK's AdDisplayListener (an ad service that cannot be had
// here).
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {
    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adHidden(Ad ad);

    void adNotDisplayed(Ad ad);
}
