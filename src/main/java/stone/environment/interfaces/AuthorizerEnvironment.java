/*
 * Builds the authorizer endpoint URLs by appending a fixed path name to whatever base each
 * subclass returns from getBaseUrl.
 */
package stone.environment.interfaces;

public abstract class AuthorizerEnvironment implements EnvironmentServices {

    /**
     * A slash is inserted here, so a base ending in a slash would give a doubled slash, e.g. base
     * host/ plus Cancellation yields host//Cancellation.
     */
    private String concatWithBaseUrl(String urlEnd) {
        return getBaseUrl() + "/" + urlEnd;
    }

    public String getAuthorizationUrl() {
        return concatWithBaseUrl("Authorize");
    }

    public String getCompletionAdviceUrl() {
        return concatWithBaseUrl("CompletionAdvice");
    }

    public String getCancellationUrl() {
        return concatWithBaseUrl("Cancellation");
    }

    public abstract String getBaseUrl();
}
