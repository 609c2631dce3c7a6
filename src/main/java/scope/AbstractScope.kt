package scope

import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * A scope whose contents are computed once, on first use, by the storage manager from the given
 * factory; subclasses tell whether it can hold anything.
 */
abstract class AbstractScope(storageManager: StorageManager, factory: () -> Any?) {

    val contents: NotNullLazyValue<Any> = storageManager.createLazyValue { factory() ?: Unit }

    abstract fun isEmpty(): Boolean
}
