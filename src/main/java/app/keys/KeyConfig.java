package app.keys;

/**
 * A key configuration a factory can give; none is known to the handler.
 */
public interface KeyConfig {
}
