// Stand-in for the Adjust SDK's start settings (an attribution service that cannot be had here):
// holds what the code sets for Adjust.onCreate.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public final Context context;
    public final String appToken;
    public final String environment;
    public OnAttributionChangedListener attributionListener;
    public String fbAppId;
    public String urlStrategy;
    public boolean sendInBackground;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }
}
