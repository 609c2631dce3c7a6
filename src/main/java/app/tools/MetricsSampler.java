package app.tools;

/**
 * The monitoring session's metrics sampler; kind tells its users apart.
 */
public final class MetricsSampler {
    public final int kind;

    public MetricsSampler(int kind) {
        this.kind = kind;
    }
}
