package stone.environment.interfaces;

/**
 * A set of acquirer services under one base URL.
 */
public interface EnvironmentServices {
    String getBaseUrl();
}
