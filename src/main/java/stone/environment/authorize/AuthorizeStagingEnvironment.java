/*
 * Supplies the staging host as the base AuthorizerEnvironment prefixes to its Authorize,
 * CompletionAdvice and Cancellation paths.
 */
package stone.environment.authorize;

import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeStagingEnvironment extends AuthorizerEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://poistaging.acquirer.example";
    }
}
