/*
 * Wraps report text in a ContentReport stamped with a fixed API path, the given property id and
 * the app's package name, then hands it to PoiReport to save. It is the ReportSender
 * implementation used by the feature flag worker.
 */
package br.com.calnolio.selvetix.settings.service.domain.report

import android.content.Context
import br.com.calnolio.selvetix.poireport.api.PoiReport
import br.com.calnolio.selvetix.poireport.core.model.ContentReport
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PoiReportSender(private val context: Context) : ReportSender {
    override fun sendReport(content: String, propertyId: String) {
        logger.trace("sendReport()")
        val contentReport = ContentReport(
            GENERIC_API,
            propertyId,
            content,
            context.packageName
        )
        logger.debug("contentReport = {}", contentReport)
        // A new PoiReport is built from the stored context on every call, and nothing is cached
        // between reports.
        PoiReport(context).saveContentReport(contentReport)
        logger.trace("SendReport")
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("PoiReportSender")
        /**
         * Fixed API path placed first in every ContentReport this sender builds.
         */
        private const val GENERIC_API = "v3/generic"
    }
}
