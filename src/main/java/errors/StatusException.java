package errors;

import com.google.android.gms.common.internal.Preconditions;

public final class StatusException extends Exception {
    public final int code;

    /**
     * Constructor with error high-level message and throwable.
     *
     * @param message high-level message
     * @param throwable cause of status exception
     */
    public StatusException(String message, Exception throwable) {
        // checkNotEmpty rejects a null or empty message, so every instance carries text.
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), throwable);

        // Instances built from a cause always get code 13.
        code = 13;
    }

    /**
     * Constructor that sets error message and status code.
     *
     * @param message error message
     * @param status status code
     */
    public StatusException(String message, int status) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));

        code = status;
    }
}
