package androidx.camera.core.impl;

import okhttp3.Headers;

/**
 * okhttp's header list builder under the name the HTTP/1 header reader uses: c adds a line as it
 * came (leniently, an empty name allowed), f builds the headers. The constructor is the merged one
 * R8 gave the class; its arguments select nothing for the builder.
 */
public class T_2 {
    private final Headers.Builder builder = new Headers.Builder();

    public T_2(int kind, byte unused) {
    }

    public void c(String name, String value) {
        builder.addLenient$okhttp(name, value);
    }

    public Headers f() {
        return builder.build();
    }
}
