package t8

/** kotlin-reflect's metadata name table, under the name the program uses. */
typealias f_2 = kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
