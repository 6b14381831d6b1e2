// Stand-in for the AppLovin MAX SDK's MaxError (an ad service that cannot be had here).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
