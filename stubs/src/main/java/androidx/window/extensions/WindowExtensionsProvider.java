// Stand-in for androidx.window.extensions.WindowExtensionsProvider (window-extensions is not
// served): the entry point a device's OEM window library implements. This host has no such
// library, so, as on such a device, asking for the extensions fails.
package androidx.window.extensions;

public class WindowExtensionsProvider {
    private WindowExtensionsProvider() {
    }

    public static WindowExtensions getWindowExtensions() {
        throw new UnsupportedOperationException("No window extensions on this device.");
    }
}
