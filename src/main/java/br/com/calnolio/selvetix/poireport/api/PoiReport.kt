package br.com.calnolio.selvetix.poireport.api

import android.content.Context
import br.com.calnolio.selvetix.poireport.core.model.ContentReport
import org.json.JSONObject

/**
 * The POI report store: a saved report waits here, one per API path and property (a newer report of
 * the same property replaces the older one), until the report service takes it.
 */
class PoiReport(context: Context) {
    private val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun saveContentReport(contentReport: ContentReport) {
        val json = JSONObject()
            .put("api", contentReport.api)
            .put("propertyId", contentReport.propertyId)
            .put("content", contentReport.content)
            .put("applicationId", contentReport.applicationId)
        prefs.edit().putString("${contentReport.api}/${contentReport.propertyId}", json.toString()).apply()
    }

    companion object {
        private const val PREFERENCES = "poi_report_contents"
    }
}
