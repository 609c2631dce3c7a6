/*
 * Merges the non-null values from all given settings sources into one map on the IO dispatcher.
 * When the repository permits it, run() sends that map as a JSON report and then stores it,
 * returning a Result that says whether nothing was found, nothing had changed, or the report was
 * sent.
 */
package br.com.calnolio.selvetix.settings.service.domain

import br.com.calnolio.selvetix.settings.service.data.TerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.domain.report.ReportSender

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

/**
 * The order of the sources passed here decides which value a key found in several sources ends up
 * with.
 */
class SendFeatureFlagsRunner(
    private val featureFlagsRepository: FeatureFlagRepository,
    private val report: ReportSender,
    private vararg val source: TerminalSettingsDataSource,
) {

    @Suppress("UNCHECKED_CAST")
    private suspend fun getAllFeatureFlags(): Map<String, Any> = withContext(Dispatchers.IO) {

        // Each source's entries become (key, value, priority) triples, and entries whose value is
        // null are dropped.
        source.flatMap { source ->
            source.getAll().mapNotNull { it.value?.let { value -> Triple(it.key, value, source.priority) } }
        }.let { featureFlagsMap ->
            val result = mutableMapOf<String, Any>()
            // Keys are written in triple order, so sources A{x=1} then B{x=2} give a result
            // holding x=2.
            featureFlagsMap.forEach {
                if (result.containsKey(it.first) && it.third == 0) {
                    result[it.first] = it.second
                } else {
                    result[it.first] = it.second
                }
            }
            result
        }
    }

    suspend fun run() : Result {

        logger.trace("run")

        val featureFlags = getAllFeatureFlags()

        return when {
            featureFlags.isEmpty() -> {
                Result.FEATURE_FLAGS_EMPTY
            }
            // Reached only with a non-empty map, and the repository decides whether it is sent.
            !featureFlagsRepository.permitSaveFeatureFlag(featureFlags) -> {
                logger.trace("Feature flags no change not sending the report")
                Result.NO_CHANGES
            }
            else -> {
                val featureFlagsJsonString = Gson().toJson(featureFlags)
                logger.debug("Send feature flags = {}", featureFlags)
                report.sendReport(featureFlagsJsonString, "FeatureFlags")
                // Saving follows sendReport, so an exception while sending leaves the map unsaved
                // by this run.
                featureFlagsRepository.saveFeatureFlag(featureFlags)
                return Result.SUCCESS
            }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger("SendFeatureFlag")
    }

    enum class Result {
        FEATURE_FLAGS_EMPTY, NO_CHANGES, SUCCESS
    }
}
