package M8

/** kotlin-reflect's storage manager and its memoized function, under the names the program uses. */
typealias l = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
typealias e_2 = kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull<Any, Any>
