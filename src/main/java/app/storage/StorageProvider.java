package app.storage;

/**
 * Makes the functions whose results are kept once computed.
 */
public interface StorageProvider {
    ModuleFunction memoize(kotlin.jvm.functions.Function1<Object, Object> compute);
}
