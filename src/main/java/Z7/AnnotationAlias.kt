package Z7

/** kotlin-reflect's annotation descriptor, under the name the program uses. */
typealias c_2 = kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
