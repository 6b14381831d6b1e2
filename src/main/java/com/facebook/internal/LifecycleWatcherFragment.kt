/*
 * Relays the host activity's lifecycle to registered EventDispatchers through a headless fragment.
 * getOrCreateWatcher looks up the fragment by a fixed tag and adds a new one only if none is
 * found, and addListener registers a dispatcher with that watcher. Each lifecycle callback
 * forwards the matching LifecycleEvent, and onDestroy clears the set after notifying.
 */
package com.facebook.internal

import android.app.Activity
import android.app.Fragment

class LifecycleWatcherFragment : Fragment() {
    /**
     * Because this is a set, adding the same dispatcher twice registers it only once.
     */
    val listeners = mutableSetOf<EventDispatcher>()

    override fun onDestroy() {
        super.onDestroy()
        listeners.forEach {
            it.dispatch(LifecycleEvent.OnDestroy)
        }
        // The set is cleared after the final dispatch so listeners are not held past the
        // activity's destruction.
        listeners.clear()
    }

    override fun onPause() {
        super.onPause()
        listeners.forEach {
            it.dispatch(LifecycleEvent.OnPause)
        }
    }

    override fun onResume() {
        super.onResume()
        listeners.forEach {
            it.dispatch(LifecycleEvent.OnResume)
        }
    }

    override fun onStart() {
        super.onStart()
        listeners.forEach {
            it.dispatch(LifecycleEvent.OnStart)
        }
    }

    override fun onStop() {
        super.onStop()
        listeners.forEach {
            it.dispatch(LifecycleEvent.OnStop)
        }
    }

    companion object {
        fun getOrCreateWatcher(activity: Activity): LifecycleWatcherFragment {
            val fm = activity.fragmentManager
            val tag = "plugin.ad.lifecycle.watcher"
            fm.findFragmentByTag(tag)?.let {
                if(it is LifecycleWatcherFragment){
                    return it
                }
            }
            return LifecycleWatcherFragment().also {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                fm.beginTransaction().add(it,tag).commitAllowingStateLoss()
            }
        }

        fun addListener(activity: Activity,eventDispatcher: EventDispatcher) {
            getOrCreateWatcher(activity).listeners.add(eventDispatcher)
        }
    }
}
