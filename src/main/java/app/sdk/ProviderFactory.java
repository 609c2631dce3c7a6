package app.sdk;

/**
 * Marks a handler that can be handed out as a provider by the SDK's factories.
 */
public interface ProviderFactory {
}
