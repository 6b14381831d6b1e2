// Stand-in for the BidMachine SDK's AdContentType (an ad service that cannot be had here).
package io.bidmachine;

public enum AdContentType {
    All
}
