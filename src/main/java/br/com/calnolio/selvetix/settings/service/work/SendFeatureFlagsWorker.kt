/*
 * WorkManager coroutine worker that builds a SendFeatureFlagsRunner from the proto-backed feature
 * flag repository, the local and remote settings sources and a PoiReportSender, then runs it once.
 * Each of the runner's three results becomes a success whose MESSAGE describes the outcome. Any
 * exception becomes a failure carrying MESSAGE_ERROR. Both outcomes include DATE_TIME in epoch
 * milliseconds.
 */
package br.com.calnolio.selvetix.settings.service.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import br.com.calnolio.selvetix.settings.service.data.LocalTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.data.RemoteTerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.data.TerminalSettingsDataSource
import br.com.calnolio.selvetix.settings.service.domain.FeatureFlagProtoRepository
import br.com.calnolio.selvetix.settings.service.domain.SendFeatureFlagsRunner
import br.com.calnolio.selvetix.settings.service.domain.featureFlagsStore
import br.com.calnolio.selvetix.settings.service.domain.report.PoiReportSender
import java.util.Date

class SendFeatureFlagsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val reportSender = PoiReportSender(applicationContext)
        val store = applicationContext.featureFlagsStore
        val ffRepository = FeatureFlagProtoRepository(store)
        // Local comes before remote, and the spread operator passes them in this order as the
        // runner's varargs.
        val sources = arrayOf<TerminalSettingsDataSource>(
            LocalTerminalSettingsDataSource(applicationContext),
            RemoteTerminalSettingsDataSource(applicationContext)
        )
        val sendFeatureFlagsRunner = SendFeatureFlagsRunner(
            featureFlagsRepository = ffRepository,
            source = *sources,
            report = reportSender
        )

        // Only exceptions from run() or from building the output data are caught. The dependencies
        // above are built outside the try, so a failure there propagates out of doWork.
        return try {
            // The when is an expression over the runner's enum, so it must stay exhaustive, and a
            // new result value needs a message here before the code compiles.
            val message = when (sendFeatureFlagsRunner.run()) {
                SendFeatureFlagsRunner.Result.FEATURE_FLAGS_EMPTY -> "Feature flag is empty"
                SendFeatureFlagsRunner.Result.NO_CHANGES -> "Feature Flag unchanged since last upload"
                SendFeatureFlagsRunner.Result.SUCCESS -> "feature flag updated successfully"
            }
            val dataSuccess = Data.Builder()
                .putString("MESSAGE", message)
                .putLong("DATE_TIME", Date().time)
                .build()
            Result.success(dataSuccess)
        } catch (e: Exception) {
            val dataError = Data.Builder()
                .putString("MESSAGE_ERROR", e.message)
                .putLong("DATE_TIME", Date().time)
                .build()
            Result.failure(dataError)
        }
    }
}
