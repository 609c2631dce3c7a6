package app.core.types

/**
 * Marks a lazy holder whose value has not been computed yet.
 */
internal object UninitializedValue
