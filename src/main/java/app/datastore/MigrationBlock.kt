package app.datastore

import androidx.datastore.core.DataMigration
import app.cyrarix.SessionHandler

/**
 * Runs a store's migrations (the handler's list) over its current data, writes the result when it
 * changed, then lets every migration clean up.
 */
class MigrationBlock(@JvmField val store: StoreCore, @JvmField val handler: SessionHandler, @JvmField val continuation: Any?) {

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): StoredState {
        val state = store.readState(true)
        val migrations = handler.secondary as List<DataMigration<Any?>>
        var value = state.value
        for (migration in migrations) {
            if (migration.shouldMigrate(value)) {
                value = migration.migrate(value)
            }
        }
        if (value != state.value) {
            store.write(value)
        }
        for (migration in migrations) {
            migration.cleanUp()
        }
        if (value == state.value) {
            return state
        }
        return StoredState(value, state.version + 1)
    }
}
