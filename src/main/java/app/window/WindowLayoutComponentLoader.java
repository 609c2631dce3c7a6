/*
 * Decides whether the window extensions layout component can be used, returning it or null. It
 * first probes for the extension classes with a ClassFinderTask. It then runs further
 * ClassFinderTask and WindowCheckTask checks through HexCodec.runSafely and compares
 * VersionInfo.apiLevel(). Only when the required checks pass does it ask WindowExtensionsProvider
 * for the component.
 */
package app.window;

import androidx.window.extensions.WindowExtensionsProvider;
import androidx.window.extensions.layout.WindowLayoutComponent;

import app.checks.HexCodec;
import app.features.FeatureVerifier;
import app.version.VersionInfo;

import reflect.loading.ClassFinderTask;
import reflect.loading.ClassLoaderClassFinder;

public final class WindowLayoutComponentLoader {
     public final ClassLoader loader;
    public final FeatureVerifier featureVerifier;
    public final ClassLoaderClassFinder reflector;

    public WindowLayoutComponentLoader(final ClassLoader loader, final FeatureVerifier featureVerifier) {
        this.loader = loader;
        this.featureVerifier = featureVerifier;
        this.reflector = new ClassLoaderClassFinder(loader);
    }
    
    public final WindowLayoutComponent getWindowLayoutComponent2() {
        boolean isOnExtensionCodeVerified = false;
        ClassLoaderClassFinder reflector = this.reflector;
        ClassFinderTask testWindowExtensionsDependencies = new ClassFinderTask(reflector, 0);

        checks: {
            try {
                testWindowExtensionsDependencies.invoke();
            } catch (Exception | NoClassDefFoundError e) {
                // Missing extension classes mean the component is unavailable; anything else propagates.
                if (!(e instanceof ClassNotFoundException) && !(e instanceof NoClassDefFoundError)) throw e;
                // Leaving the labelled block skips every later check and keeps the result false.
                break checks;
            }
            if (HexCodec.runSafely(new ClassFinderTask(reflector, 1)) && HexCodec.runSafely(new WindowCheckTask(this, 3)) && HexCodec.runSafely(new WindowCheckTask(this, 0))) {
                int extensionVersion = VersionInfo.apiLevel();
                // Level 1 needs only isExtensionSupported, and level 2 or higher also needs one
                // more WindowCheckTask; a level of zero or below leaves the result false.
                if (extensionVersion == 1) {
                    isOnExtensionCodeVerified = this.isExtensionSupported();
                } else {
                    boolean extensionVersionMatch = 2 <= extensionVersion && extensionVersion <= Integer.MAX_VALUE;
                    if (extensionVersionMatch && this.isExtensionSupported() && HexCodec.runSafely(new WindowCheckTask(this, 2))) {
                        isOnExtensionCodeVerified = true;
                    }
                }
            } else {
                isOnExtensionCodeVerified = false;
            }
        }

        WindowLayoutComponent component;
        if (isOnExtensionCodeVerified) {
            try {
                component = WindowExtensionsProvider.getWindowExtensions().getWindowLayoutComponent();
            } catch (UnsupportedOperationException errorDontHaveWindowLayout) {
                component  = null;
            }
        } else {
            component = null;
        }

        return component;
    }

    /**
     * The result comes from HexCodec.runSafely over a WindowCheckTask, and both version branches
     * use it.
     */
    public final boolean isExtensionSupported() { return HexCodec.runSafely(new WindowCheckTask(this, 1)); }
}
