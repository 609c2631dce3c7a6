/*
 * Checked exception for file tasks, built from a message or a cause.
 */
package app.io.files;

public final class FileException extends Exception {
    public FileException(String str) {
        super(str);
    }

    public FileException(Throwable th) {
        super(th);
    }
}
