package stone.converter

/**
 * Turns an input (possibly null) into another shape, for example errors into log fields.
 */
interface Converter<I, O> {
    fun from(input: I?): O
}
