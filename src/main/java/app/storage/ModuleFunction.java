package app.storage;

/**
 * A function whose result for each argument is computed once and kept.
 */
public interface ModuleFunction {
    Object invoke(Object argument);
}
