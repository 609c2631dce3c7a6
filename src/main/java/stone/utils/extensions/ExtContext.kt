/*
 * Builds a readable device name from the model code that the device info wrapper reports, or
 * "Mobile" when isSelveTix is false.
 */
package stone.utils.extensions

import android.content.Context
import android.os.Build
import br.com.calnolio.payment.domain.wrapper.AndroidDeviceInfoWrapper
import stone.utils.Stone

fun Context.getSelveTixModel() = AndroidDeviceInfoWrapper(this).getModel().orEmpty()

internal fun Context.getFancyAndroidDeviceNameIfNeeded(): String {
    with(Stone.getSelveTixDevice()) {
        return if (isSelveTix) {
            when (getSelveTixModel()) {
                "APOS A8OVS" -> "Ingenico APOS A8"
                "APOS A8" -> "Ingenico APOS A8"
                "WPOS-3(4G)" -> "Gertec GPOS 700"
                "N5" -> "Bematech NexGo N5"
                "GPOS700" -> "Gertec GPOS 700"
                else -> selveTixDeviceInfo?.fullDeviceName ?: "${Build.MANUFACTURER} ${Build.MODEL}"
            }
        } else "Mobile"
    }
}
