package types

/** An invariant projection of the given type. */
class StarProjection(private val type: Any) : TypeProjection {
    override fun projectionKind(): Variance = Variance.INVARIANT

    override fun isStarProjection(): Boolean = false

    override fun type(): Any = if (type is DeferredType) type.value else type
}
