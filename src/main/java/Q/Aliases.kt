package Q

/** androidx.collection's maps and sparse arrays, under the names the program uses. */
typealias k<K, V> = androidx.collection.SimpleArrayMap<K, V>
typealias b_2<K, V> = androidx.collection.ArrayMap<K, V>
typealias e_2<E> = androidx.collection.LongSparseArray<E>
