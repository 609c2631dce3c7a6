package types

import descriptors.TypeParameterDescriptor

/** A substitution that gives the i-th parameter the i-th argument. */
class IndexedSubstitution(
    val parameters: Array<TypeParameterDescriptor>,
    val arguments: Array<TypeProjection>,
    val approximateCapturedTypes: Boolean
) : TypeSubstitutor()
