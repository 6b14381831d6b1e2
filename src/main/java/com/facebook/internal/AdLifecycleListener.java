package com.facebook.internal;

/**
 * Timer ticks from CallbackDispatcher, once a second: onTick while the host activity is not paused,
 * onOnlinePlayTick while the user plays online; no result or error is passed.
 */
public interface AdLifecycleListener {

    void onTick();

    void onOnlinePlayTick();
}
