package Z7

/** kotlin-reflect's annotations, under the name the program uses. */
typealias h_2 = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
