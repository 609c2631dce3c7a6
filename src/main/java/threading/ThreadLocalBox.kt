package threading

/**
 * A per-thread value made on first use in each thread; kind 1 holds a java.util.Random.
 */
class ThreadLocalBox(val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = when (kind) {
        1 -> java.util.Random()
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
