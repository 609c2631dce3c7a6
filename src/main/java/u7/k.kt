package u7

object k {
    /** The elements gathered for an array argument, compacted. */
    @JvmStatic
    fun R(elements: ArrayList<*>): Any {
        elements.trimToSize()
        return Z7.b_2(if (elements.isEmpty()) emptyList<Any?>() else elements)
    }
}
