package capture

/**
 * Wraps the capture-session state callback that events are forwarded to on an executor.
 */
class CameraConfig(@JvmField val value: Any?)
