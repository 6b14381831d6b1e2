// Stand-in for the TopOn (AnyThink) SDK's ATAdStatusInfo (an ad service that cannot be had here):
// whether an ad is ready.
package com.anythink.core.api;

/**
 * Only readiness here; TopOn's also reports whether a load is running.
 */
public class ATAdStatusInfo {
    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
