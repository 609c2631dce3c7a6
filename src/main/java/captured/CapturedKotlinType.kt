package captured

import types.TypeProjection
import types.TypeProjectionList

/** A type captured from a projection whose variance differs from its parameter's. */
class CapturedKotlinType(
    val projection: TypeProjection,
    val constructor: CapturedConstructor,
    val isMarkedNullable: Boolean,
    val annotations: TypeProjectionList
)
