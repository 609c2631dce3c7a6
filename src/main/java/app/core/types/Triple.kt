package app.core.types

import java.io.Serializable

/**
 * Represents a triad of values
 * @property first First value
 * @property second Second value
 * @property third Third value
 */
public data class Triple<out A, out B, out C>(
    public val first: A,
    public val second: B,
    public val third: C
) : Serializable {

    /**
     * Returns string representation of the [Triple] including its [first], [second] and [third] values.
     */
    override fun toString(): String = "($first, $second, $third)"
}
