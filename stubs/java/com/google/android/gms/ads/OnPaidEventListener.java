// Stand-in for the Google Mobile Ads SDK's OnPaidEventListener (an ad service that cannot be had
// here). The code hands the Google ads no price, so the stand-ins keep this listener and fire no
// paid event.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
