// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveErrorCode (an ad service that cannot
// be had here).
package com.fyber.inneractive.sdk.external;

/**
 * Holds only two of the SDK's error codes.
 */
public enum InneractiveErrorCode {
    NO_FILL,
    INVALID_INPUT
}
