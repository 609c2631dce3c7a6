package scope

import functions.DateFactory
import storage.StorageManager

public class NotEmptyScope(
    storageManager: StorageManager,
    dateFactory: DateFactory
) : AbstractScope(storageManager, dateFactory) {

    /**
     * Always reports non-empty, whatever the storage manager holds.
     */
    override fun isEmpty(): Boolean = false
}
