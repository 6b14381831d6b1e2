/*
 * The five host activity lifecycle steps, in the order they occur.
 */
package com.facebook.internal

/** Host activity lifecycle steps, as LifecycleWatcherFragment forwards them. */
enum class LifecycleEvent {
    OnStart, OnResume, OnPause, OnStop, OnDestroy
}
