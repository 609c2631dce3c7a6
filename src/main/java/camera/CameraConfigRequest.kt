package camera

/**
 * The configuration a renderer is set up with: the dynamic range it draws in.
 */
class CameraConfigRequest(@JvmField val encoding: Int, @JvmField val bitDepth: Int)
