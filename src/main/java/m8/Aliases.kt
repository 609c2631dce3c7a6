package m8

/** kotlin-reflect's erasure type attributes, under the name the program uses. */
typealias a_2 = kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
