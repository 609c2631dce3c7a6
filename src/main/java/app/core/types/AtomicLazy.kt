package app.core.types

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A lazy value which may be initialized from multiple threads without locks;
 * the first value that gets published wins.
 */
class AtomicLazy(@Volatile private var initializer: (() -> Any?)?) : LazyValue, Serializable {
    // Looked up by its name "b" through VALUE_UPDATER.
    @Volatile
    @JvmField
    var b: Any? = UninitializedValue
    
    override val value: Any?
        get() {
            val local = b
            if (local !== UninitializedValue) return local
            
            // A null initializer means another thread has already published, so the value is read
            // from b below.
            val initializerValue = initializer
            if (initializerValue != null) {
                // Several threads may run the initializer at once. Only the first to publish is
                // kept, and the other results are discarded.
                val initialized = initializerValue()
                // Retry only while b is still unset. Once another thread publishes, fall through
                // and return its value.
                do {
                    if (VALUE_UPDATER.compareAndSet(this, UninitializedValue, initialized)) {
                        initializer = null // clear the initializer
                        return initialized
                    }
                } while (VALUE_UPDATER.get(this) === UninitializedValue)
            }
            return b
        }
    
    override fun toString(): String =
        if (b !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
    
    companion object {
        val VALUE_UPDATER: AtomicReferenceFieldUpdater<AtomicLazy, Any?> = AtomicReferenceFieldUpdater.newUpdater(
            AtomicLazy::class.java,
            Any::class.java as Class<Any?>,
            "b"
        )
    }
}
