package descriptors

import types.Variance

/** A declared type parameter and its variance. */
interface TypeParameterDescriptor {
    fun variance(): Variance
}
