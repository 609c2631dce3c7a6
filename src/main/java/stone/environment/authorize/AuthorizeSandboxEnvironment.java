/*
 * Supplies the sandbox host as the base AuthorizerEnvironment prefixes to its Authorize,
 * CompletionAdvice and Cancellation paths.
 */
package stone.environment.authorize;

import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeSandboxEnvironment extends AuthorizerEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://sandbox-auth-integration.acquirer.example";
    }
}
