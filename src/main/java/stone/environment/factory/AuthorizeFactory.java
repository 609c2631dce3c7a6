/*
 * Maps each Environment value to a newly built authorizer environment, reached through one shared
 * instance that keeps no state.
 */
package stone.environment.factory;

import stone.environment.Environment;
import stone.environment.authorize.AuthorizeInternalCertificationEnvironment;
import stone.environment.authorize.AuthorizeInternalHomologEnvironment;
import stone.environment.authorize.AuthorizeProductionEnvironment;
import stone.environment.authorize.AuthorizeSandboxEnvironment;
import stone.environment.authorize.AuthorizeStagingEnvironment;
import stone.environment.interfaces.AuthorizerEnvironment;

/**
 * Gives the authorizer URLs of an environment.
 */
public class AuthorizeFactory {

    private static final AuthorizeFactory INSTANCE = new AuthorizeFactory();

    public static AuthorizeFactory getInstance() {
        return INSTANCE;
    }

    public AuthorizerEnvironment getEnvironment(final Environment environment) {
        // A null environment makes this switch throw NullPointerException instead of reaching
        // default.
        switch (environment) {
            case SANDBOX:
                return new AuthorizeSandboxEnvironment();
            case STAGING:
                return new AuthorizeStagingEnvironment();
            case BRAND_CERTIFICATION:
                return new AuthorizeInternalCertificationEnvironment();
            case INTERNAL_HOMOLOG:
                return new AuthorizeInternalHomologEnvironment();
            case PRODUCTION:
            // Any constant without its own case, such as a newly added Environment value, also
            // gets the production authorizer.
            default:
                return new AuthorizeProductionEnvironment();
        }
    }
}
