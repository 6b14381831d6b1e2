// Stand-in for the Start.io (StartApp) SDK's Ad (an ad service that cannot be had here): the ad the
// listeners hear of.
package com.startapp.sdk.adsbase;

public class Ad {
}
