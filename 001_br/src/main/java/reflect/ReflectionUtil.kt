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
    /** The Java class of [descriptor], found by its fully qualified name; null when none loads. */
    fun toJavaClass(descriptor: ClassDescriptor): Class<*>? =
        runCatching { Class.forName(DescriptorUtils.getFqName(descriptor).asString()) }.getOrNull()
}
