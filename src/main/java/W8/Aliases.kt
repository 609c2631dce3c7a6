package W8

/** kotlin-reflect's storage lock, under the name the program uses. */
typealias a_2 = kotlin.reflect.jvm.internal.impl.storage.SimpleLock
