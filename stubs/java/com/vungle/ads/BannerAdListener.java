// Stand-in for the Vungle SDK's BannerAdListener (an ad service that cannot be had here).
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
