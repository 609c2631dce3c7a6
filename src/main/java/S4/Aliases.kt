package S4

/** guava's listenable future, under the name the program uses. */
typealias a_2<V> = com.google.common.util.concurrent.ListenableFuture<V>
