package metrics;

/**
 * Sizes of a request's or response's headers and body, when the client measured them.
 */
public final class BodySizes {
}
