package com.facebook.internal;

/**
 * Start and finish notifications; no result or error is passed.
 */
public interface AdLifecycleListener {

    void onAdStarted();

    void onAdFinished();
}
