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

    /** The reports waiting, in no particular order. */
    fun getContentReports(): List<ContentReport> = prefs.all.values.filterIsInstance<String>().map {
        val json = JSONObject(it)
        ContentReport(json.getString("api"), json.getString("propertyId"), json.getString("content"), json.getString("applicationId"))
    }

    companion object {
        private const val PREFERENCES = "poi_report_contents"
    }
}
