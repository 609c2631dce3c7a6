// Stand-in for androidx.window.extensions.WindowExtensions (window-extensions is not served): the
// vendor API level and the window layout component of a device's OEM window library.
package androidx.window.extensions;

import androidx.window.extensions.layout.WindowLayoutComponent;

public interface WindowExtensions {
    int getVendorApiLevel();

    WindowLayoutComponent getWindowLayoutComponent();
}
