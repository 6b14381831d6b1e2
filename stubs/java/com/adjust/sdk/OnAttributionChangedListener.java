// Stand-in for the Adjust SDK's attribution callback (an attribution service that cannot be had here).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
