/*
 * A CountDownLatch that reset() replaces with a fresh one of initialCount.
 */
package stone.utils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ResettableCountDownLatch(private val initialCount: Int) {

    /**
     * Volatile so each reset is seen by other threads; a thread already in await() keeps waiting
     * on the old latch.
     */
    @Volatile
    private var latch = CountDownLatch(initialCount)

    fun await() {
        latch.await()
    }

    fun countDown() {
        latch.countDown()
    }

    fun reset() {
        latch = CountDownLatch(initialCount)
    }

    @Throws(InterruptedException::class)
    fun await(timeout: Long, unit: TimeUnit): Boolean {
        return latch.await(timeout, unit)
    }

}
