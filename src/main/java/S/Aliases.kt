package S

/** androidx.core's object pool, under the name the program uses. */
typealias d_2<T> = androidx.core.util.Pools.SimplePool<T>
