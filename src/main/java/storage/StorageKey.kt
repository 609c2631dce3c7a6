/*
 * A key whose equality and hash depend only on key, so two instances with different factories
 * compare as equal.
 */
package storage

import functions.DateFactory

internal class StorageKey(
    val key: Any?,
    val factory: DateFactory
) {

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other == null || javaClass != other.javaClass) return false

        other as StorageKey
        return key == other.key
    }

    override fun hashCode(): Int = key.hashCode()
}
