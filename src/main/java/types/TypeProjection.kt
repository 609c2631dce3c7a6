package types

/** A type argument: its variance, whether it is a star, and the type it projects. */
interface TypeProjection {
    fun projectionKind(): Variance

    fun isStarProjection(): Boolean

    fun type(): Any
}
