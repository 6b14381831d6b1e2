// Stand-in for the Chartboost SDK's BannerCallback (an ad service that cannot be had here).
package com.chartboost.sdk.callbacks;

public interface BannerCallback extends AdCallback {
}
