package app.config;

/**
 * The application facts a crash report carries.
 */
public interface ClientConfig {
}
