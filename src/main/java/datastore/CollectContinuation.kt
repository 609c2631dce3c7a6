/*
 * Passes each emitted flow value to the consumer through a kind-0 DataStoreCollector, suspending
 * until collection ends.
 */
package datastore

import kotlinx.coroutines.flow.Flow
import androidx.core.util.Consumer as a_2

suspend fun collectConsumer(flow: Flow<Any>, consumer: a_2<Any>) =
    flow.collect(DataStoreCollector(consumer, 0))
