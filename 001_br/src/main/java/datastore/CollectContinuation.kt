package datastore

import kotlinx.coroutines.flow.Flow
import n0.a_2

/**
 * Suspends until the flow completes; each value reaches consumer through the kind 0 branch.
 */
suspend fun collectConsumer(flow: Flow<Any>, consumer: a_2) =
    flow.collect(DataStoreCollector(consumer, 0))
