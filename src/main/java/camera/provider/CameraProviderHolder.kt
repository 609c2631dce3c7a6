package camera.provider

/**
 * The process camera provider: [lock] guards the start of its camera (the future chain that
 * initializes it is built and listened to under the lock).
 */
class CameraProviderHolder {
    @JvmField
    val lock = Any()
}
