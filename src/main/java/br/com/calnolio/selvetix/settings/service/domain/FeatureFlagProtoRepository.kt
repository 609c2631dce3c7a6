/*
 * Compares incoming feature flags with the copy stored in a proto DataStore and writes them there.
 * permitSaveFeatureFlag reads the stored map once and returns true when nothing is stored, a
 * stored key is missing from the input, or any value's text differs. saveFeatureFlag merges the
 * input into that map, stamps the time and reports any failure as false.
 */
package br.com.calnolio.selvetix.settings.service.domain

import androidx.datastore.core.DataStore
import br.com.calnolio.selvetix.settings.service.FeatureFlags
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import org.slf4j.LoggerFactory
import java.util.Date

class FeatureFlagProtoRepository(
    private val featureFlagsDataStore: DataStore<FeatureFlags>
) :
    FeatureFlagRepository {

    companion object {
        private val logger = LoggerFactory.getLogger("FeatureFlagProtoRepository")
    }

    /**
     * first() takes the first emission of the current data and then cancels the flow, so the
     * collect body runs once.
     */
    override suspend fun permitSaveFeatureFlag(featureFlags: Map<String, Any>)  = channelFlow {
        featureFlagsDataStore.data.collect {
            val featureFlagsSentMap = it.featureFlagsSentMap

            if (featureFlagsSentMap.isEmpty()){
                send(true)
                return@collect
            }

            // Stored {a:"1", b:"2"} with input {a:1} lacks b, so this returns true.
            if (!featureFlags.keys.containsAll(featureFlagsSentMap.keys)){
                send(true)
                return@collect
            }

            if (featureFlags.keys.containsAll(featureFlagsSentMap.keys)){
                // Values compare as text, so input 1 matches stored "1"; an input key that is not
                // stored gives null, which never equals a string.
                if (featureFlags.any { (k, v) -> featureFlagsSentMap[k] != v.toString() }){
                    send(true)
                    return@collect
                }
            }

            send(false)
        }
    }.first()

    override suspend fun saveFeatureFlag(featureFlags: Map<String, Any>): Boolean {
        try {
            logger.trace("saveFeatureFlag(flags = {})", featureFlags)
            // updateData does an atomic read-modify-write; stored keys absent from the input are
            // kept, and matching keys are overwritten.
            featureFlagsDataStore.updateData {
                it.toBuilder().apply {
                    featureFlags.forEach { (k,v) ->
                        putFeatureFlagsSent(k, "$v")
                    }
                    // Epoch milliseconds, stored as a double.
                    setLastUpdated(Date().time.toDouble())
                }.build().also {
                    logger.trace("save feature flags successfully")
                }
            }
            return true
        } catch (ex: Exception) {
            logger.error("Error save flags = {}", ex)
            return false
        }
    }
}
