package app.metadata;

import w8.c_2;

public abstract class PlatformDependentHolder {
    /**
     * Built once as a shared constant. The string must stay the fully qualified annotation name.
     */
    public static final c_2 PLATFORM_DEPENDENT = new c_2("kotlin.internal.PlatformDependent");
}
