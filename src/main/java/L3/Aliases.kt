package L3

/** kotlin-reflect's erasure projection computer, under the name the program uses. */
typealias b_2 = kotlin.reflect.jvm.internal.impl.types.ErasureProjectionComputer
