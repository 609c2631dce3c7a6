package reflect

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils

/** A Kotlin type being mapped to its Java generic form (SerializeAction kind 5). */
interface ReflectedType

/** A class seen through reflection, with its Java class. */
interface ReflectedClass {
    val jClass: Class<*>
}

object ReflectionUtil {
    /** The Java class of [descriptor], found by its binary name; null when none loads. */
    fun toJavaClass(descriptor: ClassDescriptor): Class<*>? =
        runCatching { Class.forName(binaryName(descriptor)) }.getOrNull()

    private fun binaryName(descriptor: ClassDescriptor): String {
        val container = descriptor.containingDeclaration
        return if (container is ClassDescriptor) binaryName(container) + "\$" + descriptor.name.asString()
        else DescriptorUtils.getFqName(descriptor).asString()
    }
}
