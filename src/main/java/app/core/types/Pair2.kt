package app.core.types

import java.io.Serializable

/**
 * toString omits the field names. For example, Pair2(1, "a") prints as (1, a).
 */
public data class Pair2<out A, out B>(
    public val first: A,
    public val second: B
) : Serializable {

    /**
     * Returns string representation of the [Pair2] including its [first] and [second] values.
     */
    public override fun toString(): String = "($first, $second)"
}
