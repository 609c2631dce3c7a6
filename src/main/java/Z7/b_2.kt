package Z7

/** The elements of an array argument, without spare room. */
class b_2(@JvmField val elements: List<*>)
