// Stand-in for the Google Mobile Ads SDK's OnPaidEventListener (an ad service that cannot be had
// here). The full-screen ads call it once per impression; the code hands the Google ads no price,
// so its value is 0 micros. The banner keeps it and fires no paid event.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
