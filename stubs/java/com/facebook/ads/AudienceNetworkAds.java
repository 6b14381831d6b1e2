// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds (an ad service that cannot be
// had here): the stand-in's ads need no set-up, so initialize does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
