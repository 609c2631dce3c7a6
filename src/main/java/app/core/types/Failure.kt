package app.core.types

import java.io.Serializable

/**
 * Failed outcome holding the [exception] that caused it.
 */
class Failure(val exception: Throwable) : Serializable {
    /**
     * Equality and hash defer to the exception's own equals and hashCode.
     */
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
    
    override fun hashCode(): Int = exception.hashCode()
    
    override fun toString(): String = "Failure($exception)"
}
