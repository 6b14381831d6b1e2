// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (an ad service that cannot be had here):
// the class whose network extras (npa, rdp) an AdRequest carries; the code only names it.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
