/*
 * Computes a value once on first read and caches it; an unlocked volatile read serves later calls,
 * and initialization runs under this instance's monitor. If the initializer throws, nothing is
 * cached and the next read retries.
 */
package app.core.types

import java.io.Serializable

/**
 * A lazy value whose initialization is guarded by a lock on this instance.
 */
class SynchronizedLazy(initializer: () -> Any?) : LazyValue, Serializable {
    private var initializer: (() -> Any?)? = initializer

    private val lock: Any = this
    
    @Volatile
    private var cachedValue: Any? = UninitializedValue
    
    override val value: Any?
        get() {
            val local = cachedValue
            if (local !== UninitializedValue) return local
            
            return synchronized(lock) {
                val it = cachedValue
                // Another thread may have finished initializing while this one waited.
                if (it !== UninitializedValue) it
                else {
                    val initializer = initializer!!
                    val computedValue = initializer.invoke()
                    this.cachedValue = computedValue
                    this.initializer = null
                    computedValue
                }
            }
        }
    
    override fun toString(): String =
        if (cachedValue !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
