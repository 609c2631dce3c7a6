/*
 * Closes a socket when its timeout fires, and builds the SocketTimeoutException reported for it.
 * timedOut logs a failed close instead of throwing it, except for an AssertionError that
 * DataBlock.isIgnorableError rejects.
 */
package app.io;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeout extends PinData {
    public final Socket socket;

    public SocketTimeout(Socket socket) {

        this.socket = socket;
    }

    /**
     * Returns the exception rather than throwing it. A null cause leaves it without one.
     */
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException timeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            timeoutException.initCause(cause);
        }
        return timeoutException;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            // Closing the socket makes any read or write blocked on it fail with an exception.
            socket.close();
        } catch (Exception e) {
            // A failed close is only logged, so timedOut returns normally.
            OkioLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // Only errors DataBlock.isIgnorableError accepts are logged; all others propagate.
            if (DataBlock.isIgnorableError(e)) {
                OkioLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
                return;
            }
            throw e;
        }
    }
}
