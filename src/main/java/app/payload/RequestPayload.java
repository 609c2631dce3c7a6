package app.payload;

/**
 * The payload of a request frame.
 */
public interface RequestPayload {
}
