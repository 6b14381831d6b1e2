/*
 * Hands runnables to one shared cached pool, which reuses idle threads and creates new ones when
 * all of them are busy.
 */
package com.calbetor.lib.base

import java.util.concurrent.Executors

/**
 * Runs tasks off the main thread, for blocking work such as the advertising id lookup.
 */
object ThreadPool {
    private val executor = Executors.newCachedThreadPool()

    @JvmStatic
    fun addTask(task: Runnable) {
        executor.execute(task)
    }
}
