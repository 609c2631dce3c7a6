/*
 * Gathers a NetworkInfo snapshot for the given Context from the telephony service, the
 * preferred-APN content provider and the connectivity service. Each reader falls back on its own
 * when data is missing: text fields become an empty string and the connection type becomes NONE.
 * SIM serial and carrier name are read only if this process holds READ_PHONE_STATE. Every call
 * fetches its system service afresh, so nothing is cached between calls.
 */
package br.com.calnolio.selvetix.hal.api.network

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.Uri
import android.os.Process
import android.provider.Telephony.Carriers
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import br.com.calnolio.selvetix.hal.api.network.NetworkConnectionType.MOBILE_3G
import br.com.calnolio.selvetix.hal.api.network.NetworkConnectionType.MOBILE_4G
import br.com.calnolio.selvetix.hal.api.network.NetworkConnectionType.MOBILE_GPRS
import br.com.calnolio.selvetix.hal.api.network.NetworkConnectionType.NONE
import br.com.calnolio.selvetix.hal.api.network.NetworkConnectionType.WIFI

class NetworkInfoManager(private val context: Context) {

    companion object {
        private const val EMPTY_FIELD = ""
        private const val APN_AUTHORITY = "telephony/carriers/preferapn"
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun getSimSerialNumber(): String {
        val telephonyManager = getTelephonyManager()
        return telephonyManager?.simSerialNumber ?: EMPTY_FIELD
    }

    private fun getCarrierName(): String {
        val telephonyManager = getTelephonyManager()
        return telephonyManager?.networkOperatorName?: EMPTY_FIELD
    }

    /**
     * Returns null when READ_PHONE_STATE is not granted, which makes both telephony readers return
     * an empty string.
     */
    private fun getTelephonyManager(): TelephonyManager? {
        return if (hasPermissionReadPhoneState()) {
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        } else {
            null
        }
    }

    /**
     * Reads the NAME column of the first row from the preferred-APN provider. No cursor or no rows
     * gives an empty name, and use closes the cursor either way.
     */
    private fun getApnName(): String {
        val client = context.contentResolver
        val cursor = client.query(Uri.parse("content://$APN_AUTHORITY"), null, null, null, null)
        return cursor?.use {
            var apnName = EMPTY_FIELD
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(Carriers.NAME)
                apnName = cursor.getString(nameIndex)
            }
            apnName
        } ?: EMPTY_FIELD
    }

    private fun getConnectionType(): NetworkConnectionType {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // No active network gives NONE. Wi-Fi maps directly, while mobile is graded by subtype,
        // for example HSPA to MOBILE_3G and LTE to MOBILE_4G. Any unlisted subtype such as EDGE,
        // or any other network type, gives NONE.
        return networkInfo?.let {
            when (networkInfo.type) {
                TYPE_WIFI -> WIFI
                TYPE_MOBILE -> {
                    when (networkInfo.subtype) {
                        NETWORK_TYPE_GPRS -> MOBILE_GPRS
                        NETWORK_TYPE_UMTS, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA,
                        NETWORK_TYPE_EHRPD -> MOBILE_3G
                        NETWORK_TYPE_LTE -> MOBILE_4G
                        else -> NONE
                    }
                }
                else -> NONE
            }
        } ?: NONE
    }

    /**
     * Checks the permission for this process's own pid and uid.
     */
    private fun hasPermissionReadPhoneState(): Boolean {
        val permission = Manifest.permission.READ_PHONE_STATE
        val pid = Process.myPid()
        val uid = Process.myUid()

        return context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Each field is filled by its own reader, so the permission check runs once for the serial and
     * again for the carrier name.
     */
    fun getNetworkInfo(): NetworkInfo {
        return NetworkInfo(
                simSerialNumber = getSimSerialNumber(),
                carrierName = getCarrierName(),
                connectionType = getConnectionType(),
                apnName = getApnName()
        )
    }
}
