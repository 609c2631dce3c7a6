package captured

import types.TypeProjection

/** The constructor of a type captured from a projection. */
class CapturedConstructor(val projection: TypeProjection)
