package app.features;

/**
 * Loads, through the extensions' class loader, the Consumer type their listener methods take.
 */
public final class FeatureVerifier {
    public final ClassLoader loader;

    public FeatureVerifier(ClassLoader loader) {
        this.loader = loader;
    }

    public Class<?> consumerClass() throws ClassNotFoundException {
        return this.loader.loadClass("java.util.function.Consumer");
    }
}
