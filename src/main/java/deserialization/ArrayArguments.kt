package deserialization

object ArrayArguments {
    /** The elements gathered for an array argument, compacted. */
    @JvmStatic
    fun compact(elements: ArrayList<*>): Any {
        elements.trimToSize()
        return ArrayElements(if (elements.isEmpty()) emptyList<Any?>() else elements)
    }
}
