package M8

/** kotlin-reflect's graph search neighbours, under the name the program uses. */
typealias n_2<N> = kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors<N>
