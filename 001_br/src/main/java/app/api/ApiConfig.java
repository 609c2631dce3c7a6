package app.api;

import app.network.SentryClient;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 * The monitoring SDK's HTTP client: calls go out with the given certificate pins, and key is the
 * application's key the SDK was started with.
 */
public final class ApiConfig extends SentryClient {
    /** The shared holder of the class, read once by the SDK start. */
    public static final Object defaults = new Object();

    public final String key;

    public ApiConfig(CertificatePinner pins, String key) {
        super(new OkHttpClient.Builder().certificatePinner(pins).build());
        this.key = key;
    }
}
