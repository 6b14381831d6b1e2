/*
 * Single-method contract that hands a LifecycleEvent to its implementation.
 */
package com.facebook.internal;

public interface EventDispatcher {

    void dispatch(LifecycleEvent event);
}
