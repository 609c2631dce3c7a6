/*
 * Manages APN entries through the telephony carriers content provider, switches mobile data on or
 * off through a reflected TelephonyManager call, and reports traffic per running process from
 * TrafficStats. configureApn chains the private helpers: NetworkUtils builds the row values,
 * findApn looks for a row with the same apn string, addNewApn inserts one when none exists, and
 * setApn points the preferred-APN URI at the resulting _id. findApn and addNewApn both return the
 * NOT_FOUND sentinel, so callers test either one the same way.
 */
package br.com.calnolio.selvetix.hal.landi.network

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.net.TrafficStats
import android.net.Uri
import android.telephony.TelephonyManager

import br.com.calnolio.selvetix.hal.api.network.ApnInfo
import br.com.calnolio.selvetix.hal.api.network.AppNetworkStats
import br.com.calnolio.selvetix.hal.api.network.Network
import br.com.calnolio.selvetix.hal.api.network.exception.SimCardNotFoundException

import java.lang.reflect.Method

import org.slf4j.LoggerFactory

internal class LandiNetwork(properties: Map<String, Any>) : Network(properties) {
    companion object {
        private val logger = LoggerFactory.getLogger("LandiNetwork")

        /**
         * Sentinel for "no row id"; removeApn compares against the same value written as the
         * literal -1L.
         */
        private const val NOT_FOUND = -1L

        private val APN_LIST_URI = Uri.parse("content://telephony/carriers")
        private val PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn")

        private const val APN_ID_COLUMN_NAME = "_id"
    }
    /**
     * Construction fails with a cast exception if the map holds no Context under this key.
     */
    private val context: Context = properties["KEY_CONTEXT"] as Context


    /**
     * Gets the new row's _id by querying the URI that insert returned; gives NOT_FOUND when insert
     * returns no URI or the query returns no cursor.
     */
    @SuppressLint("NewApi")
    private fun addNewApn(context: Context, contentValues: ContentValues): Long {
        val resolver = context.contentResolver
        val newRow = resolver.insert(APN_LIST_URI, contentValues)

        if (newRow != null) {
            val cursor = resolver.query(newRow, null, null, null, null)
            cursor?.use { cur ->
                val idIndex = cur.getColumnIndex(APN_ID_COLUMN_NAME)
                cur.moveToFirst()
                return cur.getLong(idIndex)
            }
        }

        return NOT_FOUND
    }

    /**
     * Only the first matching row is read, so if several rows share an apn name, the id is
     * whichever one the provider lists first. Cursor column 0 is _id and column 1 is the apn name,
     * following the projection order.
     */
    private fun findApn(name: String): Long {
        logger.trace("findApn(name = {})", name)
        val contentResolver = context.contentResolver
        val apnProj = arrayOf(APN_ID_COLUMN_NAME, NetworkUtils.APN_NAME)
        val selection = "${NetworkUtils.APN_NAME} = ?"
        val selectionArgs = arrayOf(name)

        var result = NOT_FOUND

        val cursor = contentResolver.query(APN_LIST_URI, apnProj, selection, selectionArgs, null)

        cursor?.use { cur ->
            if (cur.moveToFirst()) {
                logger.debug("APN ${cur.getString(1)}")
                result = cur.getLong(0)

            }
        }

        logger.debug("APN found = $result")
        logger.trace("findApn = {}", result)
        return result
    }

    private fun getAppTrafficData(uid: Int): Pair<Long, Long> {
        val download = TrafficStats.getUidRxBytes(uid)
        val upload = TrafficStats.getUidTxBytes(uid)
        return Pair(
            first = download,
            second = upload
        )
    }

    /**
     * Returns the number of rows the update changed; configureApn counts anything other than
     * exactly 1 as failure.
     */
    private fun setApn(id: Long): Int {
        logger.trace("setApn(id = {})", id)
        logger.debug("Starting to set APN as current")
        val resolver = context.contentResolver

        val contentValues = ContentValues().apply {
            put("apn_id", id)
        }

        val result = resolver.update(PREFERRED_APN_URI, contentValues, null, null)
        logger.trace("setApn = {}", result)
        return result
    }

    override fun configureApn(apnInfo: ApnInfo): Boolean {
        logger.debug("Starting to configure APN")

        // Building the values first means a missing SIM stops the call before the provider is
        // queried or changed.
        val contentApnValues: ContentValues = try {
            NetworkUtils.getContentValuesForApnInfo(context, apnInfo)
        } catch (simNotFound: SimCardNotFoundException) {
            logger.error("configureApn threw ", simNotFound)
            return false
        }

        // An existing row is reused as it is: contentApnValues are written only when no row with
        // this apn exists.
        var apnId: Long = findApn(apnInfo.apn)

        if (apnId == NOT_FOUND) {
            apnId = addNewApn(context, contentApnValues)
        }

        return (apnId != NOT_FOUND) && (setApn(apnId) == 1)
    }

    override fun enableMobileNetwork(isEnabled: Boolean): Boolean {
        logger.trace("enableMobileNetwork(isEnabled = {})", isEnabled)
        var result: Boolean
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val tmClass = tm.javaClass
            // getDeclaredMethod finds only methods declared on the runtime class itself; any
            // lookup or invocation error is logged and turned into false.
            val setDataEnabledMethod: Method =
                tmClass.getDeclaredMethod("setDataEnabled", Boolean::class.javaPrimitiveType)
            setDataEnabledMethod.invoke(tm, isEnabled)
            result = true
        } catch (ex: Exception) {
            logger.error("Error setting mobile data state ", ex)
            result = false
        }
        logger.trace("enableMobileNetwork = {}", result)
        return result
    }

    override fun getAppsNetworkStats(): List<AppNetworkStats> {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses

        val stats = ArrayList<AppNetworkStats>(processes.size)

        // TrafficStats counts per uid, not per process, so two processes with the same uid give
        // two entries with identical totals; processName is reported in the packageName field.
        for (process in processes) {
            val uid = process.uid
            val packageName = process.processName

            val trafficData = getAppTrafficData(uid)

            val packageStats = AppNetworkStats(
                packageName = packageName,
                totalRxBytes = trafficData.first,
                totalTxBytes = trafficData.second
            )

            stats.add(packageStats)
        }

        return stats
    }

    override fun removeApn(apn: String): Boolean {
        // Returns true when no such APN exists, false when no SIM operator is reported, and
        // otherwise whether the delete removed at least one row.
        val id = findApn(apn)
        if (id != -1L) {
            val contentResolver = context.contentResolver
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val currentSimInfo = telephonyManager.simOperator

            if (currentSimInfo.isNullOrEmpty()) {
                return false
            }

            val valuesToBeDeleted = contentResolver.delete(APN_LIST_URI, "_id = ?", arrayOf(id.toString()))
            return valuesToBeDeleted > 0
        }
        return true
    }

}
