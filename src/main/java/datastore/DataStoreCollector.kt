/*
 * Acts as a flow collector whose handling of each emitted value is picked by kind, with the
 * untyped source cast to match. Kind 0 treats source as a consumer, kind 1 as a downstream
 * collector, and any other kind as a DataStoreImpl.
 */
package datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.core.util.Consumer as a_2

class DataStoreCollector(
    val source: Any,
    val kind: Int,
) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> (source as a_2<Any>).accept(value)
            // Kind 1 unwraps State values. Data forwards its value downstream, and ReadException
            // rethrows the stored exception. Final or UnInitialized raise an IllegalStateException
            // through error.
            1 -> when (val res = value as State<*>) {
                is Data<*> -> (source as FlowCollector<Any>).emit(res.value)
                is ReadException -> throw res.readException
                is Final, is UnInitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw NoWhenBranchMatchedException()
            }
            else -> {
                val source = source as DataStoreImpl
                // Only a state that is not Final triggers readDataAndUpdateCache(true); a Final
                // state leaves source untouched.
                val state = source.inMemoryCache.currentState()
                if (state !is Final) {
                    source.readDataAndUpdateCache(true)
                }
            }
        }
    }
}
