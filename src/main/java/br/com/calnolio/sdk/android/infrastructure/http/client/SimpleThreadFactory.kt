/*
 * Creates daemon threads at normal priority in the creating thread's group, so they never keep the
 * JVM alive. The shared poolNumber numbers each factory instance; e.g. the second factory's third
 * thread is named async-http-client-2-thread-3.
 */
package br.com.calnolio.sdk.android.infrastructure.http.client

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class SimpleThreadFactory() : ThreadFactory {
    private val group: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String

    init {
        group = Thread.currentThread().threadGroup
        namePrefix = "async-http-client-" + poolNumber.getAndIncrement() + "-thread-"
    }

    override fun newThread(runnable: Runnable): Thread {
        val t = Thread(group, runnable,
                namePrefix + threadNumber.getAndIncrement(),
                0)
        t.isDaemon = true
        if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
        return t
    }

    companion object {
        val poolNumber = AtomicInteger(1)
    }
}
