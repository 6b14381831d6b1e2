/*
 * Maps five lifecycle events to empty default callbacks, so implementers override only the ones
 * they need; any other event is ignored.
 */
package com.facebook.internal

interface LifecycleObserver : EventDispatcher {

    override fun dispatch(event: LifecycleEvent) {
        when (event) {
            LifecycleEvent.OnStart -> onStart()
            LifecycleEvent.OnResume -> onResume()
            LifecycleEvent.OnPause -> onPause()
            LifecycleEvent.OnStop -> onStop()
            LifecycleEvent.OnDestroy -> onDestroy()
            else -> {}
        }
    }

    fun onStart() {

    }

    fun onResume() {

    }

    fun onPause() {

    }

    fun onStop() {

    }

    fun onDestroy() {

    }
}
