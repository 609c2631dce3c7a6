package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * kotlin-reflect's JVM built-ins customizer's lookup of a built-in class's Java analogue (private
 * in the library), under the name the program uses.
 */
fun interface JavaAnalogueLookup {
    /** The Java class standing for the built-in class, or null when it has none. */
    fun f(descriptor: ClassDescriptor): ClassDescriptor?
}
