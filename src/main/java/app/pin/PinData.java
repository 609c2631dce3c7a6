package app.pin;

/**
 * One certificate pin of the monitoring server: the hash algorithm and the base64 hash of the
 * server's public key, as "sha256/...".
 */
public final class PinData {
    public final String hash;

    public PinData(String hash) {
        this.hash = hash;
    }
}
