// Stand-in for the Vungle SDK's AdConfig (an ad service that cannot be had here): ad options, none
// of which the code sets.
package com.vungle.ads;

public class AdConfig {
}
