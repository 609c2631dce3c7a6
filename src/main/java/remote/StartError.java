package remote;

/**
 * Why the server refused to start a session.
 */
public enum StartError {
    APPLICATION_LOCKED,
    APPLICATION_NOT_FOUND,
    INVALID_ARGUMENTS,
    TRAFFIC_LIMIT_EXCEEDED,
    WRONG_PLATFORM,
    ENCRYPTION_REQUIRED,
    PUBLIC_KEY_MISSING,
    UNKNOWN
}
