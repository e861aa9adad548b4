/*
 * Sends Runnables to separate lazily built executors by kind of work, so waiting I/O or network
 * tasks don't block compute work, and database or serial tasks run one at a time in submission
 * order.
 */
package com.star.sdk.picselection.tools

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object ThreadPoolManager {

    /**
     * Twice the core count, e.g. 16 threads on 8 cores.
     */
    private val ioExecutor by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2)
    }

    private val computeExecutor by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    }

    private val singleExecutor by lazy { Executors.newSingleThreadExecutor() }

    private val scheduledExecutor by lazy { Executors.newScheduledThreadPool(1) }

    private val dbExecutor by lazy { Executors.newSingleThreadExecutor() }

    private val networkExecutor by lazy { Executors.newFixedThreadPool(3) }

    fun executeCompute(runnable: Runnable) = computeExecutor.execute(runnable)

    fun executeDB(runnable: Runnable) = dbExecutor.execute(runnable)

    fun executeIO(runnable: Runnable) = ioExecutor.execute(runnable)

    fun executeNetwork(runnable: Runnable) = networkExecutor.execute(runnable)

    fun executeSerial(runnable: Runnable) = singleExecutor.execute(runnable)

    /**
     * Runs once after the delay; the returned future is dropped, so the task can't be cancelled.
     */
    fun scheduleTask(runnable: Runnable, delay: Long, unit: TimeUnit) {
        scheduledExecutor.schedule(runnable, delay, unit)
    }

    /**
     * Later submits to these four stopped pools throw RejectedExecutionException.
     */
    fun shutdown() {
        ioExecutor.shutdown()
        computeExecutor.shutdown()
        singleExecutor.shutdown()
        scheduledExecutor.shutdown()
    }
}
