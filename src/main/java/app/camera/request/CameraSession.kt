package app.camera.request

import com.google.common.util.concurrent.ListenableFuture

/**
 * The camera's side of its capture sessions: [pendingKeys] holds the sessions opened only to be
 * closed while the camera closes; [resultFor] releases a session and gives its release future.
 */
class CameraSession {
    @JvmField
    val pendingKeys: MutableSet<CaptureKey> = LinkedHashSet()

    fun resultFor(key: CaptureKey): ListenableFuture<Void> = key.release()
}
