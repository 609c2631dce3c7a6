package app.sdk;

/**
 * A stream's dynamic range: its encoding and bit depth.
 */
public final class DynamicRangeSpec {
    public final int encoding;
    public final int bitDepth;

    public DynamicRangeSpec(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
