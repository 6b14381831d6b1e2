// Stand-in for the Facebook Audience Network SDK's NativeAdListener (an ad service that cannot be had
// here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
