/*
 * Typed lookups over the string-keyed maps XmlLoader builds. Scalar entries are Strings converted
 * on read, grouped entries are lists of maps, and a missing entry or one of another type gives
 * null.
 */
@file:JvmName("XmlLoaderKt")

package br.com.calnolio.sdk.android.infrastructure.xml.loader

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.getBoolean(key: String): Boolean? {
    // toBoolean is true only for "true" in any case; other text gives false, not null.
    return (this[key] as? String)?.toBoolean()
}

fun Map<String, Any>.getBooleanOrFalse(key: String): Boolean {
    return getBoolean(
        key = key
    ) ?: false
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.getInt(key: String): Int? {
    // Non-numeric text throws NumberFormatException rather than returning null.
    return (this[key] as? String)?.toInt()
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.getList(key: String): List<Map<String, String>>? {
    return this[key] as? List<Map<String, String>>
}

fun Map<String, Any>.getListOrEmpty(key: String): List<Map<String, String>> {
    return getList(key) ?: emptyList()
}

@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.getString(key: String): String? {
    return this[key] as? String
}

fun Map<String, Any>.getStringOrEmpty(key: String): String {
    return getString(key) ?: ""
}
