package X4;

import java.util.function.Supplier;

/**
 * Holds the provider of the executor new detectors run on.
 */
public final class ReferenceCleanerComponent {
    public final Supplier executorProvider;

    public ReferenceCleanerComponent(Supplier executorProvider) {
        this.executorProvider = executorProvider;
    }
}
