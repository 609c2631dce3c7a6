/*
 * Computes a value on first read and caches it with no locking, so concurrent readers may each run
 * the initializer. A throwing initializer leaves the value uncached for retry; a null initializer
 * before the first read throws.
 */
package app.core.types

import java.io.Serializable

/**
 * A lazy value without any synchronization, meant for use from a single thread.
 */
class UnsafeLazy(public var initializer: (() -> Any?)?): LazyValue, Serializable {
    private var cachedValue: Any? = UninitializedValue
    
    override val value: Any?
        get() {
            val force = cachedValue === UninitializedValue
            return when {
                force -> {
                    cachedValue = initializer!!.invoke()
                    initializer = null
                    cachedValue
                }
                else -> cachedValue
            }
        }

    override fun toString(): String =
        if (cachedValue !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
