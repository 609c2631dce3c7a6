package app.core.types

/**
 * A value computed on first read; the lazy holders of this package implement it.
 */
interface LazyValue {
    val value: Any?
}
