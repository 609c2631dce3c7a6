package captured

import types.TypeProjection

/** Computes the type a projection stands for (kind 0: the projection's own type). */
class CapturedTypeComputation(val projection: TypeProjection, val kind: Int) : () -> Any {
    override fun invoke(): Any = projection.type()
}
