/*
 * Supplies the internal certification host as the base AuthorizerEnvironment joins with its
 * endpoint names.
 */
package stone.environment.authorize;

import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeInternalCertificationEnvironment extends AuthorizerEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://labcert.acquirer.example";
    }
}
