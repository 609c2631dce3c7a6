package app.api;

import app.http.HttpTransport;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The monitoring SDK's API transport as its start builds it: calls go out with the given
 * certificate pins, relative to the API base URL the SDK was started with.
 */
public final class ApiConfig extends HttpTransport {
    /** The shared holder of the class, read once by the SDK start. */
    public static final Object defaults = new Object();

    public ApiConfig(CertificatePinner pins, String baseUrl) {
        super(new OkHttpClient.Builder().certificatePinner(pins).build(), HttpUrl.get(baseUrl));
    }
}
