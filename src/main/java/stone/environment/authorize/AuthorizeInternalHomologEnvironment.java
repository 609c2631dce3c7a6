/*
 * Supplies the internal homolog host as the base AuthorizerEnvironment prefixes to its Authorize,
 * CompletionAdvice and Cancellation paths.
 */
package stone.environment.authorize;

import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeInternalHomologEnvironment extends AuthorizerEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://poi-internal-homolog.acquirer.example";
    }
}
