// Stand-in for the terminal SDK's rede.smartrede.commons.state.RedeSdkState: the SDK's busy flag.
package rede.smartrede.commons.state

import java.util.concurrent.atomic.AtomicBoolean

class RedeSdkState {
    private val busy = AtomicBoolean(false)

    /** Runs [block] only if the SDK was idle, leaving it busy; returns whether it ran. */
    fun tryIdleToBusy(block: () -> Unit): Boolean {
        if (!busy.compareAndSet(false, true)) return false
        block()
        return true
    }

    fun setIdle() = busy.set(false)
}
