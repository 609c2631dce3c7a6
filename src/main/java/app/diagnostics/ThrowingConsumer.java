package app.diagnostics;

/**
 * Listener whose accept never returns normally; every call ends in an exception.
 */
public final class ThrowingConsumer implements androidx.core.util.Consumer {
    @Override // n0.ConfigurationChangedListener
    public final void accept(Object obj) {
        // Rejects every value: null with a NullPointerException, anything else with a ClassCastException.
        if (obj == null) {
            // Throwing a null reference makes the JVM raise NullPointerException here.
            throw null;
        }
        throw new ClassCastException();
    }
}
