// Stand-in for the TopOn (AnyThink) SDK's ATSDK (an ad service that cannot be had here): records
// the app id and key it is started with.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static volatile String appId;
    public static volatile String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }
}
