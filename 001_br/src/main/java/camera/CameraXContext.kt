package camera

import async.SessionResult

/**
 * The camera context; initResult completes when its initialization is done.
 */
class CameraXContext {
    lateinit var initResult: SessionResult
}
