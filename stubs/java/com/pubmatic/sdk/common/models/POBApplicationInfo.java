// Stand-in for the PubMatic OpenWrap SDK's POBApplicationInfo (an ad service that cannot be had
// here): the app's store URL.
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    private URL storeURL;

    public URL getStoreURL() {
        return storeURL;
    }

    public void setStoreURL(URL storeURL) {
        this.storeURL = storeURL;
    }
}
