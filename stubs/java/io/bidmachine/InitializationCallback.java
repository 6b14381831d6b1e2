// Stand-in for the BidMachine SDK's InitializationCallback (an ad service that cannot be had here).
package io.bidmachine;

public interface InitializationCallback {
    void onInitialized();
}
