// Stand-in for the WebView support library boundary interface
// org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface (not served): the entry
// point the installed WebView provider hands out, each part as an InvocationHandler.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getWebkitToCompatConverter();

    InvocationHandler getStatics();

    String[] getSupportedFeatures();
}
