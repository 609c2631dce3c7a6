package deserialization

/** The elements of an array argument, without spare room. */
class ArrayElements(@JvmField val elements: List<*>)
