package app.session;

/**
 * Why the monitoring server refused a session request, from the error code of its answer.
 */
public enum SessionErrorType {
    INVALID_PARAMS,
    PLATFORM_MISMATCH,
    UNKNOWN
}
