package Y7

/** kotlin-reflect's module and type parameter descriptors, under the names the program uses. */
typealias C_2 = kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
typealias W_2 = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
