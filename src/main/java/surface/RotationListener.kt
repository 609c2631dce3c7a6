package surface

/**
 * Receives the rotation to apply to a surface.
 */
interface RotationListener {
    fun updateRotation(rotation: Int, mirror: Int)
}
