package app.di;

/**
 * Single accessor, so callers depend on this interface rather than a concrete holder.
 */
public interface KoinProvider {
    public I9.a_2 getKoin();
}
