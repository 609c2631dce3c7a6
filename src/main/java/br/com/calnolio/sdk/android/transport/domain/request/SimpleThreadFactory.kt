/*
 * Creates named daemon threads at normal priority. poolNumber is shared by all factories, so the
 * first factory names its threads sdk-http-1-thread-1 and sdk-http-1-thread-2, and a second
 * factory starts at sdk-http-2-thread-1.
 */
package br.com.calnolio.sdk.android.transport.domain.request

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class SimpleThreadFactory: ThreadFactory {
    companion object {
        private val poolNumber: AtomicInteger = AtomicInteger(1)
    }

    private val group: ThreadGroup
    private val threadNumber: AtomicInteger = AtomicInteger(1)
    private val namePrefix: String

    init {
        group = Thread.currentThread().threadGroup
        namePrefix = "sdk-http-" +
                poolNumber.getAndIncrement() +
                "-thread-"
    }

    override fun newThread(runnable: Runnable): Thread {
        val threadName = namePrefix + threadNumber.getAndIncrement()

        // A stack size of 0 leaves the size to the platform default. Daemon threads do not keep
        // the process alive.
        val thread = Thread(group, runnable, threadName, 0)
        thread.isDaemon = true
        if (thread.priority != Thread.NORM_PRIORITY) {
            thread.priority = Thread.NORM_PRIORITY
        }
        return thread
    }
}
