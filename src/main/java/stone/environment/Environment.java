package stone.environment;

/**
 * The acquirer environment the SDK talks to; Stone.getEnvironment() reads it from the SDK's
 * environment repository.
 */
public enum Environment {
    PRODUCTION,
    SANDBOX,
    STAGING,
    BRAND_CERTIFICATION,
    INTERNAL_HOMOLOG
}
