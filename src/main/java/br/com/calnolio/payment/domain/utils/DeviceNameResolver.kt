/*
 * Maps the Android build model to a display name, with several models sharing one name.
 */
package br.com.calnolio.payment.domain.utils

import android.os.Build

object DeviceNameResolver {

    @JvmStatic
    fun resolve(): String {
        // Matching is exact and case-sensitive; unlisted models yield the manufacturer and model
        // joined by a space.
        return when (Build.MODEL) {
            "WPOS-MINI" -> "Gertec GPOS700"
            "WPOS-3(4G)" -> "Gertec GPOS700"
            "A920" -> "A920"
            "N5" -> "Bematech NexGo N5"
            "APOS A8"-> "Ingenico APOS A8"
            "APOS A8OVS"-> "Ingenico APOS A8"
            "GPOS700" -> "Gertec GPOS700"
            else -> {
                "${Build.MANUFACTURER} ${Build.MODEL}"
            }
        }
    }

}
