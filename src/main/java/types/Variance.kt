package types

/** The variance of a type argument or parameter. */
enum class Variance {
    INVARIANT,
    IN_VARIANCE,
    OUT_VARIANCE
}
