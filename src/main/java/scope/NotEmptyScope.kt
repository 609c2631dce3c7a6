/*
 * An AbstractScope that always reports itself as not empty. Both constructor arguments go straight
 * to the base class.
 */
package scope

import kotlin.reflect.jvm.internal.impl.storage.StorageManager

public class NotEmptyScope(
    storageManager: StorageManager,
    dateFactory: () -> Any?
) : AbstractScope(storageManager, dateFactory) {

    override fun isEmpty(): Boolean = false
}
