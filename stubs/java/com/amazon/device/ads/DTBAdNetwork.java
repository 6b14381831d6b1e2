// Stand-in for the APS SDK's DTBAdNetwork (an ad service that cannot be had here).
package com.amazon.device.ads;

/**
 * Only MAX here; the APS SDK's enum names other mediators too.
 */
public enum DTBAdNetwork {
    MAX
}
