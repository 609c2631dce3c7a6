package J8

/** kotlin-reflect's annotation and constant loader, under the name the program uses. */
typealias b_2<A, C> = kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader<A, C>
