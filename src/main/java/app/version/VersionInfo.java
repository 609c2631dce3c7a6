package app.version;

import androidx.window.extensions.WindowExtensionsProvider;

/**
 * The vendor API level of the device's window extensions; 0 when the device has none.
 */
public final class VersionInfo {

    private VersionInfo() {
    }

    public static int apiLevel() {
        try {
            return WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError | UnsupportedOperationException e) {
            return 0;
        }
    }
}
