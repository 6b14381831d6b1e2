// Stand-in for the APS SDK's MRAIDPolicy (an ad service that cannot be had here).
package com.amazon.device.ads;

/**
 * Only CUSTOM here; the APS SDK's enum has other policies too.
 */
public enum MRAIDPolicy {
    CUSTOM
}
