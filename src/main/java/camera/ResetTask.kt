package camera

import androidx.camera.core.SurfaceOutput

/**
 * One Runnable for small camera clean-up steps; `kind` picks the step. Kind 6 closes the surface
 * output it was given.
 */
class ResetTask(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as SurfaceOutput).close()
        }
    }
}
