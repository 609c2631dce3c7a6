package maps

/** Builds maps from [Pair] entries, keeping their order. */
object MapUtils {
    @JvmStatic
    fun <K, V> of(vararg pairs: Pair<K, V>): Map<K, V> = pairs.associate { it.first to it.second }
}
