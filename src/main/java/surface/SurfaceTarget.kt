package surface

/**
 * A surface with its rotation offset and mirroring.
 */
class SurfaceTarget(val rotationOffset: Int, val mirrored: Boolean)
