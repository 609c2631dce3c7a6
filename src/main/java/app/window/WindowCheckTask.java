/*
 * Each instance runs one reflective check, chosen by kind, against classes resolved through the
 * owning loader's class loader, and answers true only when the looked-up members are public and,
 * where checked, have the expected return types. Kind 1 also depends on the owner's
 * featureVerifier for its consumer type.
 */
package app.window;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.jvm.functions.Function0;

/**
 * The window layout component's checks, by reflection through the loader's class loader. Kind 3:
 * WindowExtensions.getWindowLayoutComponent is public and returns WindowLayoutComponent. Kind 0:
 * FoldingFeature has public getBounds, getType and getState. Kind 1: the component has public
 * add/removeWindowLayoutInfoListener taking a java.util.function.Consumer. Kind 2: the same with
 * the extensions' own Consumer and a Context. A missing class or method makes the check false.
 */
public final class WindowCheckTask implements Function0<Boolean> {
    public final WindowLayoutComponentLoader owner;
    public final int kind;

    public WindowCheckTask(WindowLayoutComponentLoader owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Boolean invoke() {
        // Classes are loaded through the owner's loader, so checks see the extensions as that
        // loader resolves them.
        ClassLoader loader = this.owner.loader;
        try {
            switch (this.kind) {
                case 3: {
                    Method method = loader.loadClass("androidx.window.extensions.WindowExtensions").getMethod("getWindowLayoutComponent");
                    // The == test compares class identity, so it succeeds only if the return type
                    // is the very WindowLayoutComponent class this loader gives.
                    return isPublic(method) && method.getReturnType() == loader.loadClass("androidx.window.extensions.layout.WindowLayoutComponent");
                }
                case 0: {
                    Class<?> feature = loader.loadClass("androidx.window.extensions.layout.FoldingFeature");
                    Method bounds = feature.getMethod("getBounds");
                    Method type = feature.getMethod("getType");
                    Method state = feature.getMethod("getState");
                    // Rect is compared with the platform class and the other two getters must
                    // return primitive int, so a long or Integer return fails.
                    return isPublic(bounds) && bounds.getReturnType() == android.graphics.Rect.class
                            && isPublic(type) && type.getReturnType() == int.class
                            && isPublic(state) && state.getReturnType() == int.class;
                }
                case 1: {
                    Class<?> component = loader.loadClass("androidx.window.extensions.layout.WindowLayoutComponent");
                    // This consumer type is taken from the owner's featureVerifier, not loaded
                    // here, and getMethod matches only that exact parameter type.
                    Class<?> consumer = this.owner.featureVerifier.consumerClass();
                    return isPublic(component.getMethod("addWindowLayoutInfoListener", android.app.Activity.class, consumer))
                            && isPublic(component.getMethod("removeWindowLayoutInfoListener", consumer));
                }
                // Covers kind 2 and also any other kind value, which all run this Context-based
                // check.
                default: {
                    Class<?> component = loader.loadClass("androidx.window.extensions.layout.WindowLayoutComponent");
                    Class<?> consumer = loader.loadClass("androidx.window.extensions.core.util.function.Consumer");
                    return isPublic(component.getMethod("addWindowLayoutInfoListener", android.content.Context.class, consumer))
                            && isPublic(component.getMethod("removeWindowLayoutInfoListener", consumer));
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // Only a missing class or method yields false; errors such as NoClassDefFoundError or
            // SecurityException are not caught and propagate.
            return false;
        }
    }

    private static boolean isPublic(Method method) {
        return Modifier.isPublic(method.getModifiers());
    }
}
