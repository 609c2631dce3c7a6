package app.webkit;

/** A web resource error as the compat WebView client gets it. */
public abstract class ClientCallback {
}
