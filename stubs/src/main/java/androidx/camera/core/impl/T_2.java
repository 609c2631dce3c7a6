// Stand-in for CameraX's Quirks (camera-core is not served), under the name the program uses:
// the workarounds a device needs. R8 merged okhttp's header list builder into the same name; its
// (int, byte) constructor, c and f are that role (c adds a line as it came, leniently, an empty
// name allowed; f builds the headers).
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class T_2 {
    private final List<Object> quirks;
    private final Headers.Builder builder = new Headers.Builder();

    public T_2(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    public T_2(int kind, byte unused) {
        this.quirks = new ArrayList<>();
    }

    /** The quirk of the class, or null when the device has none. */
    public <T> T h(Class<T> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }

    /** Whether the device has a quirk of the class (the library's contains). */
    public boolean g(Class<?> quirkClass) {
        return h(quirkClass) != null;
    }

    /** The same lookup as h, under the library's name. */
    public <T> T get(Class<T> quirkClass) {
        return h(quirkClass);
    }

    public void c(String name, String value) {
        builder.addLenient$okhttp(name, value);
    }

    public Headers f() {
        return builder.build();
    }
}
