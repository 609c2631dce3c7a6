/*
 * Wraps a string as a Koin qualifier whose value and printed form are that string.
 */
package app.values

data class StringValue(
    override val value: String
) : org.koin.core.qualifier.Qualifier {
    override fun toString(): String = value
}
