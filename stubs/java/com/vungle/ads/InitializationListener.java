// Stand-in for the Vungle SDK's InitializationListener (an ad service that cannot be had here).
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
