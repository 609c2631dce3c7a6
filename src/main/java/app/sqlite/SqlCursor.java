/*
 * Closeable cursor type that declares no members beyond close.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqlCursor extends Closeable {

}
