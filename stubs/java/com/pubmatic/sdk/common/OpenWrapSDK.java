// Stand-in for the PubMatic OpenWrap SDK's OpenWrapSDK (an ad service that cannot be had here):
// records the application info it is sent.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public class OpenWrapSDK {
    public static volatile POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }
}
