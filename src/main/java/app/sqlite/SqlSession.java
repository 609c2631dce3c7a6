/*
 * Closeable session type that adds nothing beyond close.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqlSession extends Closeable {

}
