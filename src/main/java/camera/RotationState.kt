package camera

/**
 * The device rotation in degrees.
 */
class RotationState(val degrees: Int)
