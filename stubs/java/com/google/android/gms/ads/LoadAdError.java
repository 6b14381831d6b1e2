// Stand-in for the Google Mobile Ads SDK's LoadAdError (an ad service that cannot be had here):
// the error a load answers with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
