package app.sync

import kotlinx.coroutines.sync.Mutex

object Locks {
    /** A new unlocked lock. */
    @JvmStatic
    fun create(): Mutex = Mutex()
}
