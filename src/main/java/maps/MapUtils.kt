package maps

import app.core.types.Pair2

/** Builds maps from [Pair2] entries, keeping their order. */
object MapUtils {
    @JvmStatic
    fun <K, V> of(vararg pairs: Pair2<K, V>): Map<K, V> = pairs.associate { it.first to it.second }
}
