/*
 * Gives callers access to a Koin dependency container through getKoin.
 */
package app.di;

public interface KoinProvider {
    public org.koin.core.Koin getKoin();
}
