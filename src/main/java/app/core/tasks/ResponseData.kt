package app.core.tasks

import androidx.camera.core.impl.D_2

/**
 * A surface a camera session is configured with only to be closed again (the no-op session opened
 * before the camera closes); closing it ends its termination future.
 */
class ResponseData : D_2()
