/*
 * Turns an ApnInfo plus the current SIM's operator code into the column values of a telephony
 * carriers row, and throws SimCardNotFoundException when no operator code is reported.
 */
package br.com.calnolio.selvetix.hal.landi.network

import android.content.ContentValues
import android.content.Context
import android.telephony.TelephonyManager

import br.com.calnolio.selvetix.hal.api.network.ApnInfo
import br.com.calnolio.selvetix.hal.api.network.exception.SimCardNotFoundException

import org.slf4j.LoggerFactory

object NetworkUtils {
    private val logger = LoggerFactory.getLogger("NetworkUtils")
    /**
     * Column name shared with LandiNetwork's lookup, so inserted rows and searches match on the
     * same field.
     */
    const val APN_NAME = "apn"

    @JvmStatic
    @Throws(SimCardNotFoundException::class)
    fun getContentValuesForApnInfo(context: Context, apnInfo: ApnInfo): ContentValues {

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simInfo = telephonyManager.simOperator

        if (simInfo.isNullOrEmpty()) {
            logger.debug("No SIM Info")
            throw SimCardNotFoundException("No SIM Info")
        }

        val apnContentValues = ContentValues()

        apnContentValues.put("name", apnInfo.carrierName)
        apnContentValues.put(APN_NAME, apnInfo.apn)
        // The operator code is split into a three-character mcc and the rest as mnc: "12345" gives
        // mcc "123" and mnc "45". A non-empty code shorter than three characters makes substring
        // throw.
        apnContentValues.put("mcc", simInfo.substring(0, 3))
        apnContentValues.put("mnc", simInfo.substring(3, simInfo.length))
        apnContentValues.put("numeric", simInfo)
        // A null proxy leaves both proxy and port as empty strings.
        apnContentValues.put("proxy", apnInfo.proxy?.hostName ?: "")
        apnContentValues.put("port", apnInfo.proxy?.port?.toString() ?: "")
        apnContentValues.put("authtype", "1")
        apnContentValues.put("type", "default")
        apnContentValues.put("user", apnInfo.user)
        apnContentValues.put("server", "")
        apnContentValues.put("password", apnInfo.password)

        apnContentValues.put("mmsport", "")
        apnContentValues.put("mmsproxy", "")
        apnContentValues.put("mmsc", "")

        return apnContentValues
    }

}
