package br.com.calnolio.selvetix.datacontainer.api.resolver

import android.content.ContentValues

/**
 * Attempts to transform a `Map<String, Any>` to [ContentValues].
 *
 * @see [ContentValues.put] for more info.
 */
fun Map<String, Any>.toContentValues(): ContentValues {
    val values = ContentValues()

    // ContentValues.put() methods are not polymorphic
    forEach { (key, value) ->
        when (value) {
            is String -> values.put(key, value)
            is Int -> values.put(key, value)
            is Boolean -> values.put(key, value)
            is Long -> values.put(key, value)
            is Double -> values.put(key, value)
            is Byte -> values.put(key, value)
            else -> throw IllegalArgumentException(
                "Value must be of the types: String, Int, Boolean, Long, Double, Byte. Provided type is " +
                    value.javaClass.name
            )
        }
    }

    return values
}

fun ContentValues.toMap(): Map<String, Any> {
    // Entries holding null are dropped, so those keys are absent from the map.
    // Read in one pass: the ArrayMap behind ContentValues (Android 10+) hands out one reused entry.
    return this.valueSet().mapNotNull { entry -> entry.value?.let { entry.key to it } }.toMap()
}

fun ContentValues.removeIf(condition: (String) -> Boolean) {
    // Iterates the keys of a copied map, so removing from this while looping is allowed. Keys with
    // null values are never tested.
    this.toMap().keys.forEach {
        if (condition.invoke(it)) {
            this.remove(it)
        }
    }
}
