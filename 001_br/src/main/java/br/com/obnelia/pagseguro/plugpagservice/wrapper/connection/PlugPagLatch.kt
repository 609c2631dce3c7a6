package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger

/**
 * Latch control to manage connection flow based on synchronized statement
 */
class PlugPagLatch {

    private var latch: Object = Object()

    /**
     * Release synchronized current group/block
     */
    fun release() = synchronized(latch) {
        // notify wakes at most one waiter and is not remembered, so a release before wait starts
        // is lost.
        latch.notify()
    }

    /**
     * Wait [secondsTimeout] to interrupt and release a synchronized current group/block
     */
    fun wait(secondsTimeout: Int = 0) = synchronized(latch) {
        try {
            latch.wait(secondsTimeout.toLong())
        } catch (exception: InterruptedException) {
            // The interrupt is logged and swallowed, so wait returns as if released, with the
            // interrupt flag cleared.
            Logger.log("Error to interrupt SynchronousServiceConnection", exception)
        }
    }
}
