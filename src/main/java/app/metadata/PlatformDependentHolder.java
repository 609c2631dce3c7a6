/*
 * Holds the qualified name kotlin.internal.PlatformDependent as a shared FqName constant.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public abstract class PlatformDependentHolder {
    public static final FqName PLATFORM_DEPENDENT = new FqName("kotlin.internal.PlatformDependent");
}
