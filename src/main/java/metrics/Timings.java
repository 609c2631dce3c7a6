package metrics;

/**
 * Phase timings of an HTTP call, when the client measured them.
 */
public final class Timings {
}
