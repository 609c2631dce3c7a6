package types

/** An immutable list of type projections. */
class TypeProjectionList(val items: List<TypeProjection>) {
    companion object {
        @JvmField
        val empty = TypeProjectionList(emptyList())
    }
}
