// Stand-in for the WebView support library boundary interface
// org.chromium.support_lib_boundary.StaticsBoundaryInterface (androidx.webkit's boundary jar is not
// served): the static WebView calls of the installed WebView provider.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
    String getVariationsHeader();
}
