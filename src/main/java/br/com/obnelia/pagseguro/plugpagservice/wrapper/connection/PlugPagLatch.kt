package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

/**
 * Latch control to manage connection flow based on synchronized statement
 */
class PlugPagLatch {

    private var latch: Object = Object()
    private var released = false

    /**
     * Release synchronized current group/block
     */
    fun release() = synchronized(latch) {
        // The flag remembers the release, so a release before wait starts is not lost.
        released = true
        latch.notify()
    }

    /**
     * Wait [secondsTimeout] to interrupt and release a synchronized current group/block
     */
    fun wait(secondsTimeout: Int = 0) = synchronized(latch) {
        try {
            if (!released) latch.wait(secondsTimeout * 1000L)
        } catch (exception: InterruptedException) {
            // The interrupt is logged, the interrupt flag is restored and the interrupt is rethrown,
            // so the caller does not go on as if released.
            Logger.log("Error to interrupt SynchronousServiceConnection", exception)
            Thread.currentThread().interrupt()
            throw exception
        }
    }
}
