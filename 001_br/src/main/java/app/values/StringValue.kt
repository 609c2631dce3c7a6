package app.values

/**
 * toString returns value alone, so the wrapper prints as the bare string.
 */
data class StringValue(
    val value: String
) : Key2 {
    override fun toString(): String = value
}
