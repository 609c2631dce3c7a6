package app.closeable;

/**
 * Marks a coroutine boundary in a recovered stack trace: its simple name is the method-less frame
 * written as "_COROUTINE.AutoCloseables".
 */
public final class AutoCloseables {
    private AutoCloseables() {
    }
}
