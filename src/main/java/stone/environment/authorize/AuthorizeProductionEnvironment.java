/*
 * Supplies the production host as the base AuthorizerEnvironment prefixes to each authorizer
 * endpoint name.
 */
package stone.environment.authorize;

import stone.environment.interfaces.AuthorizerEnvironment;

public class AuthorizeProductionEnvironment extends AuthorizerEnvironment {
    @Override
    public String getBaseUrl() {
        return "https://pos.acquirer.example";
    }
}
