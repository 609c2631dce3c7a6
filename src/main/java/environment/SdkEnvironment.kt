package environment

/**
 * The backend environment the SDK talks to; its lower-case name (internal-homolog for
 * INTERNAL_HOMOLOG) is the environment segment of the transport property keys. Only PRODUCTION
 * asks PHC for hosts.
 */
enum class SdkEnvironment {
    PRODUCTION,
    CERTIFICATION,
    SANDBOX,
    INTERNAL_HOMOLOG,
    STAGING
}
