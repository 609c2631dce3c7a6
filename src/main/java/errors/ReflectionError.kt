package errors

/** An inconsistency met while mapping Kotlin types to Java reflection (SerializeAction kind 5). */
class ReflectionError(message: String, @Suppress("UNUSED_PARAMETER") defaults: Int) : Error(message)
