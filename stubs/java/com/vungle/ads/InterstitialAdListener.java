// Stand-in for the Vungle SDK's InterstitialAdListener (an ad service that cannot be had here).
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
