package mapping

/**
 * Maps one value to another.
 */
interface Mapper {
    fun transform(o: Any?): Any?
}
