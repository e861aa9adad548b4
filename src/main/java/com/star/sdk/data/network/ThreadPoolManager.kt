/*
 * Sends runnables to separate executors by kind of work; each pool is created lazily, so its
 * threads exist only after first use. Callers choose a pool by method and get no Future back.
 * Serial work and database work each run one at a time, in order, on their own thread, while
 * delayed tasks share one scheduler thread.
 */
package com.star.sdk.data.network

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal object ThreadPoolManager {

    private val ioExecutor: ExecutorService by lazy {
        // Sized at twice the core count, e.g. 8 threads on a 4-core device.
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2)
    }
    private val computeExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
    }
    private val singleExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    private val scheduledExecutor: ScheduledExecutorService by lazy {
        Executors.newScheduledThreadPool(1)
    }
    private val dbExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    private val networkExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(3)
    }

    fun executeCompute(runnable: Runnable) {
        computeExecutor.execute(runnable)
    }

    fun executeDB(runnable: Runnable) {
        dbExecutor.execute(runnable)
    }

    fun executeIO(runnable: Runnable) {
        ioExecutor.execute(runnable)
    }

    fun executeNetwork(runnable: Runnable) {
        networkExecutor.execute(runnable)
    }
    fun executeSerial(runnable: Runnable) {
        singleExecutor.execute(runnable)
    }

    fun scheduleTask(runnable: Runnable, delay: Long, unit: TimeUnit) {
        scheduledExecutor.schedule(runnable, delay, unit)
    }

    /**
     * Reading a lazy pool here creates it if it was never used, only to stop it; later submissions
     * to a stopped executor are rejected.
     */
    fun shutdown() {
        ioExecutor.shutdown()
        computeExecutor.shutdown()
        singleExecutor.shutdown()
        scheduledExecutor.shutdown()
    }
}
