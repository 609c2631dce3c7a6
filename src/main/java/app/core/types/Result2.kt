package app.core.types

import java.io.Serializable

/**
 * A discriminated union that encapsulates successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
@JvmInline
value class Result2<out T>@PublishedApi internal constructor(@PublishedApi internal val value: Any?) : Serializable {

    /**
     * Returns the encapsulated exception if this instance holds a [Failure], or `null` otherwise.
     */
    public fun failOrNull(): Throwable? = when (value) {
        is Failure -> value.exception
        else -> null
    }

    /**
     * Any value that is not a Failure counts as success, null included. For example, a null value
     * prints Success(null).
     */
    public override fun toString(): String = when (value) {
        is Failure -> value.toString() // "Failure($exception)"
        else -> "Success($value)"
    }
}
