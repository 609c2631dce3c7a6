package camera

/**
 * A failed image capture.
 */
class CaptureFailure(message: String, cause: Throwable?) : Exception(message, cause)
