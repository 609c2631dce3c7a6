// Stand-in for the WebView support library boundary interface
// org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface (not served): turns
// framework WebView objects into the provider's own handlers.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebkitToCompatConverterBoundaryInterface {
    InvocationHandler convertSettings(android.webkit.WebSettings settings);
}
