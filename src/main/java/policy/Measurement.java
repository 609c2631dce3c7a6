/*
 * Immutable record of one result: mean, standard deviation, sample count, a timestamp and integer
 * flags, each stored exactly as passed to the constructor.
 */
package policy;

public final class Measurement {
    public final double mean;

    public final double deviation;

    public final int sampleCount;

    public final long timestampMillis;

    public final int flags;

    public Measurement(double result,
                       double standardDeviation,
                       int samples,
                       long timestamp,
                       int resultFlags) {
        mean = result;
        deviation = standardDeviation;
        sampleCount = samples;
        timestampMillis = timestamp;
        flags = resultFlags;
    }
}
