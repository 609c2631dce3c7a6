package app.errors;

/**
 * Why the monitoring backend refused to start a session.
 */
public enum ErrorCode {
    APP_LOCKED,
    APP_NOT_FOUND,
    INVALID_PARAMS,
    BILLING_REQUIRED,
    PLATFORM_MISMATCH,
    ENCRYPTION_REQUIRED,
    MISSING_SDK_PUBLIC_KEY,
    NO_DISPATCHERS,
    UNKNOWN
}
