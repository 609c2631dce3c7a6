package delegates

/**
 * Builds the SDK's lazily created singletons: the factory runs once, on first read, under a lock.
 */
object LazyFactory {
    fun <T> lazySynchronized(factory: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, factory)
}
